/*
 * Click handler holding one AppListAdapter and one AppEntity. A tap builds DownloadData through
 * the static accessBuildDownloadInfo and passes it straight to accessStartDownload, so each tap
 * rebuilds the data from the entity.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class ContinueDownloadListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    ContinueDownloadListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DownloadData downloadData = AppListAdapter.accessBuildDownloadInfo(adapter, item);
        AppListAdapter.accessStartDownload(adapter, downloadData);

    }

}
