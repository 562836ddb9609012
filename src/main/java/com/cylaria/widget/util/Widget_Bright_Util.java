/*
 * Shows and cycles the screen brightness setting on the widget's brightness button, reading and
 * writing Settings.System through the service's ContentResolver. It extends Activity but is built
 * with a service, and uses that service for context, views and starting activities. Each tap steps
 * the setting from auto to 30 to 102 to 255 and back to auto. Manual levels are applied by
 * launching Widget_Bright with the level in the "lright" extra. The icon uses the same thresholds,
 * and each change ends by pushing the views.
 */
package com.cylaria.widget.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.cylaria.ALovePhone.R;
import com.cylaria.widget.Widget_Service;

public class Widget_Bright_Util extends Activity {

	private Widget_Service service = null;

	public Widget_Bright_Util(Widget_Service service) {
		this.service = service;
	}

	public void bindAutoBrightnessButton() {
		Intent i = new Intent(service.autoAction);
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, i, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_autoBrightness_button, pendingIntent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service context,
	 * not from an activity.
	 */
	public void startBrightActivity(int aright) {
		Intent brightIntent = new Intent(service, Widget_Bright.class);
		brightIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		brightIntent.putExtra("lright", aright);
		service.startActivity(brightIntent);
	}

	/**
	 * Thresholds: 30 or below shows lowest, 255 or above shows highest, and anything else shows
	 * middle, so a level of 102 gives the middle icon.
	 */
	public void refreshIcon() {
		if (isAutoMode()) {
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_auto);
		} else {
			if (getBrightness() <= 30) {
				service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_lowest);
			} else if (getBrightness() >= 255) {
				service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_highest);
			} else {
				service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_middle);
			}
		}

		service.pushRemoteViews();		
	}

	/**
	 * Example: in manual mode at 102, neither 30-or-below nor 255-or-above matches, so the else
	 * branch asks for 255 and shows highest. The next tap reads 255 and switches to auto. The icon
	 * is set at once rather than read back from the setting.
	 */
	public void cycleBrightness() {
		if (isAutoMode()) {
			disableAutoMode();
			startBrightActivity(30);
			service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_lowest);
		} else {
			if (getBrightness() <= 30) {
				disableAutoMode();
				startBrightActivity(102);
				service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_middle);
			} else if (getBrightness() >= 255) {
				enableAutoMode();
				service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_auto);
			} else {
				disableAutoMode();
				startBrightActivity(255);
				service.getRemoteViews().setImageViewResource(R.id.function_autoBrightness_image, R.drawable.function_bright_highest);
			}
		}

		service.pushRemoteViews();
	}

	/**
	 * Writes the mode only when auto is currently on, so a call in manual mode changes nothing.
	 */
	public void disableAutoMode() {
		if (isAutoMode()) {
			setManualMode();
		}
	}

	/**
	 * A missing setting is treated as manual mode.
	 */
	public boolean isAutoMode() {
		boolean result = false;
		try {
			result = android.provider.Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void enableAutoMode() {
		ContentResolver cr = service.getContentResolver();
		android.provider.Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		// The change is announced on the SCREEN_BRIGHTNESS URI after the mode is written, so
		// observers of brightness are notified as well.
		cr.notifyChange(android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS), null);
	}

	public void setManualMode() {
		ContentResolver cr = service.getContentResolver();
		android.provider.Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		cr.notifyChange(android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS), null);
	}

	/**
	 * Returns 0 on any failure, which refreshIcon and cycleBrightness treat as the lowest level.
	 */
	public int getBrightness() {
		int result = 0;		
		try {
			result = android.provider.Settings.System.getInt(service.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
