/*
 * Forwards system broadcasts to the service's helpers. When airplane mode changes, it pauses the
 * flight icon and restarts the bluetooth and wifi state threads, since both radios follow airplane
 * mode. When the SIM state changes, it stops the flight thread, clears the pause and redraws the
 * flight icon right away.
 */
package com.cylaria.function.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceStateReceiver extends BroadcastReceiver {

	final Function_Widget_Service service;
	
	ServiceStateReceiver(Function_Widget_Service service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			//飞行模式改变时设置暂停为true
			service.flightUtil.setPaused(true);
			// Each restart makes a new Thread on the same helper object. setRunning(true) comes
			// first so the helper's loop does not exit at once.
			service.bluetoothUtil.setRunning(true);
			service.bluetoothThread = new Thread(service.bluetoothUtil);
			service.bluetoothThread.start();
			service.wifiUtil.setRunning(true);
			service.wifiThread = new Thread(service.wifiUtil);
			service.wifiThread.start();
		} else if (action.equals("android.intent.action.SIM_STATE_CHANGED")) {
			//插入或者拔出sim卡，立即刷新图标，暂停复位不运行状态
			if (service.flightUtil != null) {
				service.flightUtil.setRunning(false);//运行设置为false
				service.flightUtil.setPaused(false);//暂停设置为false
				service.flightUtil.refreshIcon();//立即刷新图标状态
			}
		}

	}

}
