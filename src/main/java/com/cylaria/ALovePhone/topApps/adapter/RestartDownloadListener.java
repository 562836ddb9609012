/*
 * Bound by AppListAdapter2 when an uninstalled app has neither a download record nor a live task.
 * A tap builds DownloadData from the entity and passes it to startDownload.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;

class RestartDownloadListener implements View.OnClickListener {

    private final AppListAdapter2 adapter;

    private final AppEntity item;

    RestartDownloadListener(AppListAdapter2 adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        DownloadData downloadData = adapter.buildDownloadData(item);
        adapter.startDownload(downloadData);

    }

}
