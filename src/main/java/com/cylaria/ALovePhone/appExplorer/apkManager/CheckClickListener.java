/*
 * Toggles one APK entry in the adapter's shared selection and keeps its recommended flag in step,
 * so getView draws the matching check icon. It then redraws the list and refreshes the activity's
 * install button.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.common.process.AppInfo;

class CheckClickListener implements OnClickListener {
    final ApkSectionAdapter adapter;
    
    private final AppInfo appInfo;

    CheckClickListener(ApkSectionAdapter _adapter, AppInfo _appInfo) {
        super();
        adapter = _adapter;
        appInfo = _appInfo;
    }

    @Override
    public void onClick(View v) {        
        // The contains check keeps an entry from being added twice.
        if(adapter.selectedItems.contains(appInfo)){ 
            adapter.selectedItems.remove(appInfo);
            appInfo.setRecommended(false);
            adapter.notifyDataSetChanged();
            adapter.activity.refreshInstallButton();
        }else{
            adapter.selectedItems.add(appInfo);
            appInfo.setRecommended(true);
            adapter.notifyDataSetChanged();
            adapter.activity.refreshInstallButton();
        }
    }
}
