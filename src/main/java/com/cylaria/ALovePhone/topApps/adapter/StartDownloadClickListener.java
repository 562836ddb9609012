package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.model.DownloadData;

class StartDownloadClickListener implements OnClickListener{
	final AppItemAdapter adapter;
	private final AppEntity item;
	
	StartDownloadClickListener(AppItemAdapter adapter, AppEntity item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Builds the item's download data through the adapter's access helper and hands it to
		// accessStartDownload.
		DownloadData data = AppItemAdapter.accessBuildDownloadData(adapter, item);
		AppItemAdapter.accessStartDownload(adapter, data);
	}
}
