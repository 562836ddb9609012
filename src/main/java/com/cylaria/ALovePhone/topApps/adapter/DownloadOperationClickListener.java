/*
 * Sends one download-manager item's DownloadData to DownloadService with operation code 103, the
 * same request AppListAdapter.resumeDownload builds. The row's displayed status is not sent, so
 * the service gets an identical request whichever label was shown.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;

class DownloadOperationClickListener implements OnClickListener{
	final DownloadGroupAdapter adapter;
	private final DownloadData info;
	
	DownloadOperationClickListener(DownloadGroupAdapter adapter, DownloadData info){
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, DownloadService.class);
		Bundle extras = new Bundle();
		extras.putSerializable("com.cylaria.AlovePhone.app.downloadData", info);
		extras.putInt("download_operation", 103);
		intent.putExtras(extras);
		adapter.context.startService(intent);
	}
}
