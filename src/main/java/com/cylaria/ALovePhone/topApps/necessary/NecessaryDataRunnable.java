/*
 * Fetches the app-list text on a worker thread and reports to the activity's handler: message 101
 * with the text on success, or an error string plus footer state 2 on failure.
 */
package com.cylaria.ALovePhone.topApps.necessary;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.utils.HttpUtils;

class NecessaryDataRunnable implements Runnable {
	
	final NecessaryDataThread thread;

	NecessaryDataRunnable(NecessaryDataThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void run() {
		try {
			String data = HttpUtils.fetchText("http://apps.example/bibei.php");
			thread.activity.handler.sendMessage(thread.activity.handler.obtainMessage(101, data));
		} catch (Exception e) {
			thread.activity.errorMessage = thread.activity.getString(R.string.topapps_applist_networkanomalies);
			thread.activity.handler.sendMessage(thread.activity.handler.obtainMessage(103, 2));
			e.printStackTrace();
		}
		// Sent after either branch, so the loading panel is hidden whether or not the fetch
		// worked; on success it sits in the queue behind 101.
		thread.activity.handler.sendEmptyMessage(100);
	}
}
