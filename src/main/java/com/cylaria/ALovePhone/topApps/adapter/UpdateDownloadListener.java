/*
 * Sends the held entity through the same two steps as DownloadListener: accessBuildDownloadInfo
 * makes the DownloadData, then accessStartDownload receives it. Nothing here checks installed
 * versions.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class UpdateDownloadListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    UpdateDownloadListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        DownloadData downloadData = AppListAdapter.accessBuildDownloadInfo(adapter, item);
        AppListAdapter.accessStartDownload(adapter, downloadData);

    }

}
