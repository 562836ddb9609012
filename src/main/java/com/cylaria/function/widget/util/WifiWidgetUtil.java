/*
 * Drives the widget's Wi-Fi button. refreshIcon shows the current state, and toggleWifi asks
 * WifiManager for the opposite. run() then polls getWifiState on its own thread and posts each
 * reading to this Handler. handleMessage shows open or close text during ENABLING or DISABLING,
 * sets the final icon at ENABLED, DISABLED or UNKNOWN, and clears running to end the loop. Every
 * message pushes the widget.
 */
package com.cylaria.function.widget.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

/**
 * The widget's Wi-Fi button: the RemoteViews twin of function.wifi.WifiStateMonitor. After a
 * toggle, run() samples the Wi-Fi state every 100 ms; the handler shows open or close text while
 * Wi-Fi is changing and stops polling at an end state.
 */
public class WifiWidgetUtil extends Handler implements Runnable {

	private Function_Widget_Service service = null;
	private WifiManager wifiManager = null;
	/**
	 * Starts true. handleMessage clears it at an end state, and setRunning lets the caller set it
	 * again before starting a new poll.
	 */
	private boolean running = true;

	public WifiWidgetUtil(Function_Widget_Service service) {
		this.service = service;
		wifiManager = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
	}

	public WifiManager getWifiManager() {
		return this.wifiManager;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return this.running;
	}

	public void bindWlanClick() {
		Intent intent = new Intent(service.wlanAction).setPackage(service.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_wlan_button, pendingIntent);
	}

	public void refreshIcon() {
		// The transition text is hidden here, so a stale open or close label does not stay next to
		// the icon.
		service.getRemoteViews().setViewVisibility(R.id.function_wlan_text, View.GONE);
		if (wifiManager.isWifiEnabled()) {
			service.getRemoteViews().setImageViewResource(R.id.function_wlan_image, R.drawable.function_wlan_enable);
		} else {
			service.getRemoteViews().setImageViewResource(R.id.function_wlan_image, R.drawable.function_wlan_disable);
		}
		service.pushWidgetUpdate();
	}

	public void toggleWifi() {
		wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// ENABLED is an end state: the text is hidden, the icon is set to on and polling stops.
		if (msg.arg1 == WifiManager.WIFI_STATE_ENABLED) {
			service.getRemoteViews().setViewVisibility(R.id.function_wlan_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_wlan_image, R.drawable.function_wlan_enable);
			this.running = false;
		} else if (msg.arg1 == WifiManager.WIFI_STATE_DISABLED || msg.arg1 == WifiManager.WIFI_STATE_UNKNOWN) {
			service.getRemoteViews().setViewVisibility(R.id.function_wlan_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_wlan_image, R.drawable.function_wlan_disable);
			this.running = false;
		} else if (msg.arg1 == WifiManager.WIFI_STATE_ENABLING) {
			service.getRemoteViews().setViewVisibility(R.id.function_wlan_text, View.VISIBLE);
			service.getRemoteViews().setTextViewText(R.id.function_wlan_text, service.getString(R.string.function_open));
		} else if (msg.arg1 == WifiManager.WIFI_STATE_DISABLING) {
			service.getRemoteViews().setViewVisibility(R.id.function_wlan_text, View.VISIBLE);
			service.getRemoteViews().setTextViewText(R.id.function_wlan_text, service.getString(R.string.function_close));
		}
		// The widget is pushed for every reading, including the intermediate ones.
		service.pushWidgetUpdate();
	}

	@Override
	public void run() {
		// The Handler was created with the no-argument constructor, so it is bound to the
		// constructing thread's looper. handleMessage runs there while this loop runs on its own
		// thread.
		Looper.prepare();
		try {
			while (isRunning()) {
				Message msg = obtainMessage();
				// The state is read before the 100 ms sleep, so each message handled carries a
				// reading about 100 ms old. The loop stops on the first pass after handleMessage
				// clears running.
				msg.arg1 = wifiManager.getWifiState();
				Thread.sleep(100);
				sendMessage(msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
