/*
 * On a tap, builds DownloadData for the captured AppEntity with
 * AppListAdapter.accessBuildDownloadInfo and passes it to accessStartDownload. Both static
 * accessors take the adapter as their first argument.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class WaitDownloadListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    WaitDownloadListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        DownloadData downloadData = AppListAdapter.accessBuildDownloadInfo(adapter, item);
        AppListAdapter.accessStartDownload(adapter, downloadData);

    }
}
