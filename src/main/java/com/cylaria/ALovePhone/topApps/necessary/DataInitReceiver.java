/*
 * Handles the broadcast TopApps_Necessary waits for while its download service initialises: it
 * builds the activity's data once, then unregisters itself.
 */
package com.cylaria.ALovePhone.topApps.necessary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataInitReceiver extends BroadcastReceiver {
	
	final TopApps_Necessary activity;

	DataInitReceiver(TopApps_Necessary activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.initData();
		activity.unregisterReceiver(activity.dataInitReceiver);
		// Nulling the field tells onDestroy there is nothing left to unregister.
		activity.dataInitReceiver = null;
	}
}
