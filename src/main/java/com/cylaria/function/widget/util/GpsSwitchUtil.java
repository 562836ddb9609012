/*
 * Shows and switches the GPS tile. The icon comes from whether the allowed location providers
 * include "gps". On SDK levels above 7, a tap opens the system location settings screen and leaves
 * the icon for a later refresh. At level 7 or below, it flips the icon itself and sends a
 * broadcast to the system Settings widget provider.
 */
package com.cylaria.function.widget.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

public class GpsSwitchUtil {
	
	/**
	 * Read once, when the helper is constructed.
	 */
	private final int sdkVersion = Build.VERSION.SDK_INT;
	private Function_Widget_Service service = null;

	public GpsSwitchUtil(Function_Widget_Service service){
		this.service = service;
	}
	
	public void bindGpsClick(){
		Intent intent = new Intent(service.gpsAction).setPackage(service.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_gps_button, pendingIntent);
	}
	
	public void refreshGpsIcon(){
		if (isGpsEnabled()){
			service.getRemoteViews().setImageViewResource(R.id.function_gps_image, R.drawable.function_gps_enable);
		}else{
			service.getRemoteViews().setImageViewResource(R.id.function_gps_image, R.drawable.function_gps_disable);
		}
		service.pushWidgetUpdate();
	}

	public void toggleGps() {
		// For example, on SDK 8 or later only the settings screen opens; the tile picks up any
		// change at the next 3000 ms rebuild.
		if (sdkVersion > 7) {
			Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(settingsIntent);
		} else {
			if (isGpsEnabled()){
				service.getRemoteViews().setImageViewResource(R.id.function_gps_image, R.drawable.function_gps_disable);
			} else {
				service.getRemoteViews().setImageViewResource(R.id.function_gps_image, R.drawable.function_gps_enable);
			}
			sendSettingsWidgetBroadcast();
		}
	}

	public void sendSettingsWidgetBroadcast() {
		Intent intent = new Intent();
		// Addressed explicitly to the Settings app's widget provider, with the category and data
		// URI shown.
		intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:3"));
		try {
			// The intent is wrapped in a PendingIntent and sent at once. A cancelled PendingIntent
			// is only logged.
			PendingIntent.getBroadcast(service, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isGpsEnabled(){
		// The setting is a list of provider names. A null setting counts as GPS off.
		String gpsProvider = Settings.Secure.getString(service.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (gpsProvider != null)
			return gpsProvider.contains("gps");
		else
			return false;
	}
	
}
