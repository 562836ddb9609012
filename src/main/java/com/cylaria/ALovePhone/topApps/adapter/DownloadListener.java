/*
 * Turns a tap into a download request for the entity it was created with.
 * AppListAdapter.accessBuildDownloadInfo builds the DownloadData, then accessStartDownload
 * receives it, in that order, since the second call needs the first's result.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class DownloadListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    DownloadListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        DownloadData downloadData = AppListAdapter.accessBuildDownloadInfo(adapter, item);
        AppListAdapter.accessStartDownload(adapter, downloadData);

    }

}
