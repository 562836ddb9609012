/*
 * Keeps the widget's rotation icon in line with the setting and flips the setting on request.
 * bindRotationClick routes the button to the service's rotationAction. refreshIcon pushes the
 * widget, while toggleRotation only changes the views.
 */
package com.cylaria.function.widget.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.cylaria.ALovePhone.R;
import com.cylaria.function.widget.Function_Widget_Service;

/**
 * The widget's auto-rotate button: the RemoteViews twin of function.wifi.AutoRotationSwitch. It
 * reads and flips the accelerometer_rotation system setting, where 1 means on and 0 means off.
 */
public class RotationWidgetUtil {

	private Function_Widget_Service service = null;
	private ContentResolver resolver = null;
	private final int enabledValue = 1;
	private final int disabledValue = 0;
	private final String settingKey = Settings.System.ACCELEROMETER_ROTATION;

	public RotationWidgetUtil(Function_Widget_Service service) {
		this.service = service;
		resolver = service.getContentResolver();
	}

	public void bindRotationClick() {
		Intent intent = new Intent(service.rotationAction).setPackage(service.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent, 0);
		service.getRemoteViews().setOnClickPendingIntent(R.id.function_rotation_button, pendingIntent);
	}

	public void refreshIcon() {
		// A missing setting reads as 0, so it counts as off.
		int status = Settings.System.getInt(resolver, settingKey, disabledValue);
		if (status == enabledValue) {
			service.getRemoteViews().setImageViewResource(R.id.function_rotation_image, R.drawable.function_rotation_enable);
		} else {
			service.getRemoteViews().setImageViewResource(R.id.function_rotation_image, R.drawable.function_rotation_disable);
		}
		service.pushWidgetUpdate();
	}

	public void toggleRotation() {
		int status = Settings.System.getInt(resolver, settingKey, disabledValue);
		// Any value other than 0 counts as on and is switched to 0; 0 or a missing setting is
		// switched to 1.
		Settings.System.putInt(resolver, settingKey, status == disabledValue ? enabledValue : disabledValue);
		// The icon follows the pre-toggle value, so it shows the state just written without
		// reading the setting again.
		if (status == disabledValue) {
			service.getRemoteViews().setImageViewResource(R.id.function_rotation_image, R.drawable.function_rotation_enable);
		} else {
			service.getRemoteViews().setImageViewResource(R.id.function_rotation_image, R.drawable.function_rotation_disable);
		}
	}
}
