/*
 * Tap handler for one AppEntity. It asks AppListAdapter.accessBuildDownloadInfo for the
 * DownloadData and hands the result to accessStartDownload. The adapter and entity are final, so
 * binding another item needs a new listener.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class QueueDownloadListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    QueueDownloadListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        DownloadData downloadData = AppListAdapter.accessBuildDownloadInfo(adapter, item);
        AppListAdapter.accessStartDownload(adapter, downloadData);

    }

}
