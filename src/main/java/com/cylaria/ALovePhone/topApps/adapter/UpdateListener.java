/*
 * Bound by AppListAdapter2 for an update that has a record but no live task and no installable
 * file. A tap builds DownloadData from the entity and calls startDownload with it.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class UpdateListener implements View.OnClickListener {

    private final AppListAdapter2 adapter;

    private final AppEntity item;

    UpdateListener(AppListAdapter2 adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        DownloadData downloadData = adapter.buildDownloadData(item);
        adapter.startDownload(downloadData);
        
    }

}
