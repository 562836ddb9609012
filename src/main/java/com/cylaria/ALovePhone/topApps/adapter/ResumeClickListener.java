package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.model.DownloadData;

/**
 * Builds the item's download data through the adapter, then passes it to cancelDownload. No
 * download is started here.
 */
class ResumeClickListener implements OnClickListener{
	final AppItemAdapter adapter;
	private final AppEntity item;
	
	ResumeClickListener(AppItemAdapter adapter, AppEntity item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadData data = AppItemAdapter.accessBuildDownloadData(adapter, item);
		adapter.cancelDownload(data);
	}
}
