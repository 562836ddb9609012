/*
 * On any broadcast it receives, starts DownloadService with command 105, which checks the network
 * and pauses or resumes tasks to match.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context,DownloadService.class);
		// 105: 刷新下载任务
		i.putExtra("download_operation", 105);
		context.startService(i);
	}

}
