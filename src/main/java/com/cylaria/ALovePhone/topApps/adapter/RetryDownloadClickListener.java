/*
 * Because buildDownloadInfo and startDownload are private in AppListAdapter, this goes through the
 * static access methods, so each click sends a freshly built DownloadData with operation code 100.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;

class RetryDownloadClickListener implements OnClickListener{
	final AppListAdapter adapter;
	private final AppEntity item;
	RetryDownloadClickListener(AppListAdapter adapter, AppEntity item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadData data = AppListAdapter.accessBuildDownloadInfo(adapter, item);
		AppListAdapter.accessStartDownload(adapter, data);
	}
}
