/*
 * Listener for a single AppEntity row of AppListAdapter2 that starts its download on each tap;
 * both references are final, so every bound item gets its own listener.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;

class StartDownloadClickListener implements OnClickListener{
	final AppListAdapter2 adapter;
	private final AppEntity item;
	
	StartDownloadClickListener(AppListAdapter2 adapter, AppEntity item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Builds the item's download data with buildDownloadData and hands it to startDownload.
		DownloadData data = adapter.buildDownloadData(item);
		adapter.startDownload(data);
	}
}
