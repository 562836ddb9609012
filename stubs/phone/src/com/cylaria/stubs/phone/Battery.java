package com.cylaria.stubs.phone;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Stand-in for the phone's battery service (the host, Robolectric, has none): it sends the sticky
 * ACTION_BATTERY_CHANGED that a phone's battery service always holds, for a full battery at room
 * temperature, whose technology says it comes from this stand-in. HostApplication installs it for
 * the tests and ./start alike.
 */
public final class Battery {

	private Battery() {
	}

	public static void install(Context context) {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 250)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Stand-in battery"));
	}
}
