/*
 * Click handler that builds DownloadData for its entity through
 * AppListAdapter.accessBuildDownloadInfo. It passes the result to the adapter's resumeDownload
 * rather than to accessStartDownload.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class PauseDownloadListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    PauseDownloadListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DownloadData downloadData = AppListAdapter.accessBuildDownloadInfo(adapter, item);
        adapter.resumeDownload(downloadData);
    }

}
