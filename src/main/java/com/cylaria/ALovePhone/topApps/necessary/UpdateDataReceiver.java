package com.cylaria.ALovePhone.topApps.necessary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the rows on action_update_all_data, so each button follows its download and install
 * state.
 */
class UpdateDataReceiver extends BroadcastReceiver {
	final TopApps_Necessary activity;

	UpdateDataReceiver(TopApps_Necessary activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
	}
}
