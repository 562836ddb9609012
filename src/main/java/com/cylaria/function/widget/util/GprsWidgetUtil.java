/*
 * Shares one RemoteViews with Function_Widget_Service: each method here edits it and calls
 * pushWidgetUpdate to publish it. The caller sets the connected flag, toggles, then runs this
 * object on a thread. The poller and the handler share the running flag, which ends the loop.
 */
package com.cylaria.function.widget.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The widget's mobile data button: the RemoteViews twin of function.wifi.MobileDataSwitch. The
 * constructor throws when the device reports no mobile network, and the service then leaves the
 * button out. After a toggle, run() samples the mobile network every 100 ms; the handler shows
 * open or close text until the state leaves the one the toggle started from.
 */
public class GprsWidgetUtil extends Handler implements Runnable {

	private Function_Widget_Service service = null;
	private ConnectivityManager connectivityManager = null;
	/**
	 * The mobile network state as last sampled by refreshState; it starts with the state read when
	 * the object is built.
	 */
	private NetworkInfo.State networkState;
	/**
	 * Cleared when the state changes after a toggle or when the toggle fails; either way the
	 * polling loop ends.
	 */
	private boolean running = true;
	/**
	 * The state the toggle starts from: true asks to switch mobile data off, false asks to switch
	 * it on.
	 */
	private boolean connected = false;

	public GprsWidgetUtil(Function_Widget_Service service) {
		this.service = service;
		connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	private void bindGprsClick() {
		Intent intent = new Intent(service.gprsAction).setPackage(service.getPackageName());
		// A tap starts Function_Widget_Service with gprsAction, scoped to this package so no other
		// app's service receives it.
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_gprs_button, pendingIntent);
	}

	public void refreshState() {
		networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	}

	public void refreshIcon() {
		// States other than CONNECTED and DISCONNECTED, such as CONNECTING, keep the current icon
		// but still rebind the click and push the update.
		if (networkState == NetworkInfo.State.CONNECTED) {
			service.getRemoteViews().setImageViewResource(R.id.function_gprs_image, R.drawable.function_gprs_enable);
		} else if (networkState == NetworkInfo.State.DISCONNECTED) {
			service.getRemoteViews().setImageViewResource(R.id.function_gprs_image, R.drawable.function_gprs_disable);
		}
		bindGprsClick();
		service.pushWidgetUpdate();
	}

	/**
	 * Asks for the opposite of the connected flag, through the ConnectivityManager's internal
	 * service as MobileDataSwitch does. A reflection failure is printed and stops the poller.
	 */
	public void toggleGprs() {
		try {
			Field serviceField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
			serviceField.setAccessible(true);
			Object iConnectivityManager = serviceField.get(connectivityManager);
			Method setMobileDataEnabled = Class.forName(iConnectivityManager.getClass().getName())
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabled.setAccessible(true);
			setMobileDataEnabled.invoke(iConnectivityManager, !connected);
		} catch (Exception e) {
			e.printStackTrace();
			running = false;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		refreshState();
		// For example, with connected true, the first sample that is no longer CONNECTED shows the
		// disabled icon and stops polling; until then the else branch shows the close text.
		if (connected && networkState != NetworkInfo.State.CONNECTED) {
			service.getRemoteViews().setViewVisibility(R.id.function_gprs_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_gprs_image, R.drawable.function_gprs_disable);
			running = false;
		} else if (!connected && networkState != NetworkInfo.State.DISCONNECTED) {
			service.getRemoteViews().setViewVisibility(R.id.function_gprs_text, View.GONE);
			service.getRemoteViews().setImageViewResource(R.id.function_gprs_image, R.drawable.function_gprs_enable);
			running = false;
		} else {
			service.getRemoteViews().setViewVisibility(R.id.function_gprs_text, View.VISIBLE);
			service.getRemoteViews().setTextViewText(R.id.function_gprs_text,
					service.getString(connected ? R.string.function_close : R.string.function_open));
		}
		service.pushWidgetUpdate();
	}

	@Override
	public void run() {
		Looper.prepare();
		try {
			while (isRunning()) {
				// The Handler was built by the constructor's thread, so each message is handled on
				// that thread's looper, not on this polling thread.
				Message msg = obtainMessage();
				// One sample every 100 ms; an interrupt lands in the catch and ends the loop.
				Thread.sleep(100);
				sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
