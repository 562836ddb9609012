/*
 * Hands the row's APK file to the adapter's shared AppManager for installation when the action
 * button is clicked.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.common.process.AppInfo;

class InstallClickListener implements OnClickListener {
    final ApkSectionAdapter adapter;
    
    private final AppInfo appInfo;

    InstallClickListener(ApkSectionAdapter _adapter, AppInfo _appInfo) {
        super();
        adapter = _adapter;
        appInfo = _appInfo;
    }

    @Override
    public void onClick(View v) {            
        // The file comes from the entry captured when the row was bound.
        adapter.fileOpener.installApk(appInfo.getFile());
    }
}
