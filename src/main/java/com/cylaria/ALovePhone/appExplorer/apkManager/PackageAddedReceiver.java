package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @ClassName: PackageAddedReceiver
 * @Description: Hands the data string of each received package broadcast
 * 				 to the activity
 */
class PackageAddedReceiver extends BroadcastReceiver {
	final APKManager activity;

	PackageAddedReceiver(APKManager activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stores the raw data string, "package:" followed by the name. APKManager strips the
		// prefix in onResume.
		activity.addedPackage = intent.getDataString();
	}
}
