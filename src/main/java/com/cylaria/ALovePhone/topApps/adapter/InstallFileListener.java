/*
 * On a tap, passes the adapter's context and the apk file fixed at construction to
 * PackageUtils.installApk; the file is not checked again here.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

import java.io.File;

class InstallFileListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final File file;

    InstallFileListener(AppListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        PackageUtils.installApk(adapter.context, file);

    }

}
