/*
 * Switches the system airplane-mode setting and keeps the flight icon in the host layout matched
 * to it, with an optional blink. toggleAirplaneMode and refreshIcon read the setting through the
 * content resolver taken at construction. When run is on a worker thread, it posts an empty
 * message every 300 ms to this Handler. handleMessage then runs on the looper of the thread that
 * built the object and swaps the icon while blinking is set.
 */
package com.cylaria.function.wifi;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

public class AirplaneModeSwitch extends Handler implements Runnable {

	private Main_Extends host = null;
	private ContentResolver resolver = null;
	private boolean running = true;
	/**
	 * Blink phase: 1 means the next tick shows the enabled icon, 2 means it shows the disabled
	 * one.
	 */
	private int iconState = 1;
	public boolean blinking = false;


	public AirplaneModeSwitch(Main_Extends host) {
		this.host = host;
		resolver = this.host.getContentResolver();
	}

	public void setBlinking(boolean blinking) {
		this.blinking = blinking;
	}

	public boolean isBlinking() {
		return blinking;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * A setting value other than 0 or 1 leaves the icon as it is.
	 */
	public void refreshIcon() {
		int status = Settings.System.getInt(resolver,
				Settings.System.AIRPLANE_MODE_ON, 0);
		if (status == 1) {
			host.getLayout().getFlightImage().setImageResource(
					R.drawable.icon_airport);
		} else if (status == 0) {
			host.getLayout()
					.getFlightImage()
					.setImageResource(
							R.drawable.icon_airport_disable);
		}
	}

	/**
	 * Writes the opposite of the current value and broadcasts the change, with state true when
	 * turning on, then shows the icon for the new value. A stored 2, for example, is written back
	 * as 0 with state false, and the icon is left unchanged.
	 */
	public void toggleAirplaneMode() {
		int status = Settings.System.getInt(resolver,
				Settings.System.AIRPLANE_MODE_ON, 0);
		Settings.System.putInt(resolver,
				Settings.System.AIRPLANE_MODE_ON, status == 0 ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", status == 0);
		host.sendBroadcast(intent);
		if (status == 1) {
			host.getLayout()
					.getFlightImage()
					.setImageResource(
							R.drawable.icon_airport_disable);
		} else if (status == 0) {
			host.getLayout().getFlightImage().setImageResource(
					R.drawable.icon_airport);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Each tick swaps the icon, so one full on/off cycle takes two ticks, about 600 ms. With
		// blinking cleared, ticks change nothing but keep arriving until running is cleared.
		if (blinking) {
			if (iconState == 1) {
				host.getLayout().getFlightImage()
						.setImageResource(R.drawable.icon_airport);
				iconState = 2;
			} else if (iconState == 2) {
				host.getLayout()
						.getFlightImage()
						.setImageResource(
								R.drawable.icon_airport_disable);
				iconState = 1;
			}
		}

	}

	@Override
	public void run() {
		// Gives the worker thread a looper. The looper is quit once running is cleared, so
		// Looper.loop returns and the thread ends.
		Looper.prepare();
		try {
			while (isRunning()) {
				Message msg = obtainMessage();
				Thread.sleep(300);
				sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Looper.myLooper().quit();
		Looper.loop();
	}

}
