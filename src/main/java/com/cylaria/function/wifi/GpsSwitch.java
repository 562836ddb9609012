package com.cylaria.function.wifi;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

/**
 * The quick tools page's GPS tile: the activity twin of function.widget.util.GpsSwitchUtil. Above
 * SDK 7 Main_Extends opens the location settings itself; toggle() is the older devices' way, a
 * broadcast to the system settings widget that flips GPS.
 */
public class GpsSwitch {

	private Main_Extends host = null;

	public GpsSwitch(Main_Extends host) {
		this.host = host;
	}

	public void refreshIcon() {
		if (isEnabled()) {
			host.getLayout().getGpsImage().setBackgroundResource(R.drawable.icon_gps);
		} else {
			host.getLayout().getGpsImage().setBackgroundResource(R.drawable.icon_gps_disable);
		}
	}

	public void toggle() {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		// This data URI is passed to the settings widget provider as it is.
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(host, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	public boolean isEnabled() {
		// A null provider list counts as disabled. Otherwise GPS is on if the list contains "gps".
		String gpsProvider = Settings.Secure.getString(host.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (gpsProvider != null)
			return gpsProvider.contains("gps");
		else
			return false;
	}
}
