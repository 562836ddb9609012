/*
 * Installs a download-manager item's file by building a File from the item's stored path and
 * passing it, with the adapter's context, to PackageUtils.installApk.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem;
import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

import java.io.File;

class InstallPathClickListener implements OnClickListener{
	final DownloadGroupAdapter adapter;
	private final DownloadManagerItem task;
	
	InstallPathClickListener(DownloadGroupAdapter adapter, DownloadManagerItem task){
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// The path is read at click time, so it reflects the item's state when tapped.
		File file = new File(task.getFilePath());

		PackageUtils.installApk(adapter.context, file);
	}
}
