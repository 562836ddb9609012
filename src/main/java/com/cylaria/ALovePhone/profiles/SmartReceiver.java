/*
 * Calls onResume on the given Profiles_Smart screen when an intent's action equals
 * smart.refreshAction, so the screen reloads its state; intents with other actions are ignored.
 */
package com.cylaria.ALovePhone.profiles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmartReceiver extends BroadcastReceiver {
	final Profiles_Smart smart;
	private Profiles_Smart receiverSmart = null;

	public SmartReceiver(Profiles_Smart smart, Profiles_Smart receiverSmart) {
		super();
		this.smart = smart;
		this.receiverSmart = receiverSmart;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(smart.refreshAction)) {
			receiverSmart.onResume();
		}
	}

}
