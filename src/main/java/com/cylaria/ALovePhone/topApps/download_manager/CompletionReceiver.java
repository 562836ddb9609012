/*
 * On each broadcast, tells the owning Download_Manager to handle completion, then unregisters the
 * receiver held in its completionReceiver field and nulls that field.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CompletionReceiver extends BroadcastReceiver{

	CompletionReceiver(Download_Manager download)
	{
		downloadManager = download;
	}

	@Override
	public void onReceive(Context context,Intent intent){
		downloadManager.handleCompletion();
		downloadManager.unregisterReceiver(downloadManager.completionReceiver);
		downloadManager.completionReceiver = null;
		
	}

	final Download_Manager downloadManager;
}
