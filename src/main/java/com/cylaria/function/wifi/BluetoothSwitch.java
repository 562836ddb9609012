/*
 * Shows and drives the default Bluetooth adapter's on/off state through the host layout's
 * Bluetooth icon. toggle asks the adapter to switch and shows the target icon at once. run, on a
 * worker thread, samples the adapter state every 100 ms and posts it in arg1 to this Handler.
 * handleMessage blinks the icon while the adapter is turning on or off, and clears running once it
 * reaches on or off, which ends the sampling.
 */
package com.cylaria.function.wifi;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

public class BluetoothSwitch extends Handler implements Runnable {

	private BluetoothAdapter adapter = null;
	private Main_Extends host = null;
	private boolean running = true;
	private int iconState = 1;


	public BluetoothSwitch(Main_Extends host) {
		this.host = host;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public BluetoothAdapter getAdapter() {
		return adapter;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * A null adapter, as on a device without Bluetooth, is shown as disabled.
	 */
	public void refreshIcon() {
		if (adapter != null && adapter.isEnabled()) {
			host.getLayout().getBluetoothImage()
					.setImageResource(R.drawable.icon_bluetooth);
		} else {
			host.getLayout().getBluetoothImage()
					.setImageResource(
							R.drawable.icon_bluetooth_disable);
		}
	}
	/**
	 * enable and disable return before the adapter changes state, so the icon shows the target
	 * early and the polling in run shows the transition that follows.
	 */
	public void toggle() {
		if (adapter.isEnabled()) {
			adapter.disable();
			host.getLayout().getBluetoothImage()
					.setImageResource(
							R.drawable.icon_bluetooth_disable);
		} else {
			adapter.enable();
			host.getLayout().getBluetoothImage()
					.setImageResource(R.drawable.icon_bluetooth);
		}
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int state = msg.arg1;
		if (state == BluetoothAdapter.STATE_OFF) {
			host.getLayout().getBluetoothImage()
					.setImageResource(
							R.drawable.icon_bluetooth_disable);
			// A settled state stops the poll loop and resets the blink phase, so the next
			// transition starts again from phase 1.
			running = false;
			iconState = 1;
		} else if (state == BluetoothAdapter.STATE_ON) {
			host.getLayout().getBluetoothImage()
					.setImageResource(R.drawable.icon_bluetooth);
			running = false;
			iconState = 1;
		} else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
			// Phase 1 shows the state being left and phase 2 shows the target, so each pair of 100
			// ms ticks makes one blink.
			if (iconState == 1) {
				host.getLayout().getBluetoothImage()
						.setImageResource(R.drawable.icon_bluetooth);
				iconState = 2;
			} else if (iconState == 2) {
				host.getLayout()
						.getBluetoothImage()
						.setImageResource(
								R.drawable.icon_bluetooth_disable);
				iconState = 1;
			}
		} else if (state == BluetoothAdapter.STATE_TURNING_ON) {
			if (iconState == 1) {
				host.getLayout()
						.getBluetoothImage()
						.setImageResource(
								R.drawable.icon_bluetooth_disable);
				iconState = 2;
			} else if (iconState == 2) {
				host.getLayout()
						.getBluetoothImage()
						.setImageResource(R.drawable.icon_bluetooth);
				iconState = 1;
			}
		}
	}

	@Override
	public void run() {
		// Gives the worker thread a looper. The looper is quit before Looper.loop at the end, so
		// the thread ends once polling stops.
		Looper.prepare();
		try {
			while (isRunning()) {
				Message msg = obtainMessage();
				// The state is read before the sleep, so each message carries a value at least 100
				// ms old by the time it is handled.
				int state = adapter.getState();
				msg.arg1 = state;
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
