/*
 * Handles the broadcasts that Main_Extends registers by acting directly on that activity's
 * package-visible controller and thread fields.
 */
package com.cylaria.ALovePhone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuickToolsReceiver extends BroadcastReceiver {

	final Main_Extends host;

	QuickToolsReceiver(Main_Extends host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// An airplane mode change marks the airplane tile as blinking, which blocks its touches,
		// and starts new Bluetooth and Wi-Fi controller threads.
		if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			host.airplaneController.setBlinking(true);
			host.bluetoothController.setRunning(true);
			host.bluetoothThread = new Thread(host.bluetoothController);
			host.bluetoothThread.start();
			host.wifiController.setRunning(true);
			host.wifiThread = new Thread(host.wifiController);
			host.wifiThread.start();
		} else if (action.equals("android.intent.action.SIM_STATE_CHANGED")) {
			if (host.airplaneController != null) {
				host.airplaneController.setRunning(false);
				host.airplaneController.setBlinking(false);
				host.airplaneController.refreshIcon();
			}
		}
	}
}
