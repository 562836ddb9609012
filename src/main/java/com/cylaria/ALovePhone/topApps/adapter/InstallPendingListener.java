/*
 * Bound by AppListAdapter2 when an update's record has status 5 and its apk exists. A tap hands
 * that file and the adapter's context to PackageUtils.installApk.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

import java.io.File;

class InstallPendingListener implements View.OnClickListener {

    private final AppListAdapter2 adapter;

    private final File apkFile;

    InstallPendingListener(AppListAdapter2 adapter, File apkFile) {
        this.adapter = adapter;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(View v) {
        PackageUtils.installApk(adapter.context, apkFile);
    }

}
