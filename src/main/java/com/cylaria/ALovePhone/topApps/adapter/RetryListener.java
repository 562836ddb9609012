/*
 * Bound by AppListAdapter2 for an update whose record exists and whose live task has state 9. A
 * tap runs buildDownloadData, then startDownload, for the held entity.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class RetryListener implements View.OnClickListener {

    private final AppListAdapter2 adapter;

    private final AppEntity item;

    RetryListener(AppListAdapter2 adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        
        
        DownloadData downloadData = adapter.buildDownloadData(item);
        adapter.startDownload(downloadData);
        
    }

}
