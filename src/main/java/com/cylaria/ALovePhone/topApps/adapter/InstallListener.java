/*
 * Click handler that installs the File captured when it was created, through
 * PackageUtils.installApk with the owning AppListAdapter's context; no other state is kept.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

import java.io.File;

class InstallListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final File file;

    InstallListener(AppListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        PackageUtils.installApk(adapter.context, file);
    }

}
