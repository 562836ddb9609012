package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;

class ContinueClickListener implements OnClickListener{
	final AppListAdapter2 adapter;
	private final AppEntity item;
	ContinueClickListener(AppListAdapter2 adapter, AppEntity item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Builds the item's download data through the adapter, then passes it to toggleDownload.
		// No download is started here.
		DownloadData data = adapter.buildDownloadData(item);
		adapter.toggleDownload(data);
	}
}
