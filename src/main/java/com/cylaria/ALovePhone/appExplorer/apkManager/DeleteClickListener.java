/*
 * Opens a new DeleteDialog for the row's APK entry on each click, with the adapter's activity as
 * owner.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.common.process.AppInfo;

class DeleteClickListener implements OnClickListener {
    final ApkSectionAdapter adapter;
    
    private final AppInfo appInfo;

    DeleteClickListener(ApkSectionAdapter _adapter, AppInfo _appInfo) {
        super();
        adapter = _adapter;
        appInfo = _appInfo;
    }

    @Override
    public void onClick(View v) {        
       // A fresh dialog per click carries no state from an earlier deletion.
       new DeleteDialog(adapter.activity).showApp(appInfo);
    }
}
