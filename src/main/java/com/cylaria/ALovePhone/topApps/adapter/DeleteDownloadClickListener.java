/*
 * Removes a finished download: first the stored file, then its DAO record by apk id, then a
 * broadcast asking receivers to reload all data.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem;

import java.io.File;

class DeleteDownloadClickListener implements OnClickListener{
	final DownloadGroupAdapter adapter;
	private final DownloadManagerItem task;
	
	DeleteDownloadClickListener(DownloadGroupAdapter adapter, DownloadManagerItem task){
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		File file = new File(task.getFilePath());
		// The boolean result is ignored, so the record is removed whether or not the file was
		// deleted.
		file.delete();
		
		DownloadService.getDownloadDao().deleteTask(task.getDownloadData().getApkId().intValue());
		
		Intent intent = new Intent("com.cylaria.AlovePhone.app.action_update_all_data");
		adapter.context.sendBroadcast(intent);
	}
}
