/*
 * Calls refresh() on the owning Download_Manager for every broadcast; unlike CompletionReceiver,
 * it never unregisters itself.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver{

	RefreshReceiver(Download_Manager download)
	{
		downloadManager = download;
	}

	@Override
	public void onReceive(Context context,Intent intent){
		downloadManager.refresh();
	}
	
	final Download_Manager downloadManager;
}
