/*
 * Switches the accelerometer auto-rotation system setting between 1 and 0 and shows it in the host
 * layout's rotation icon. updateIcon only reads the setting; toggle writes the opposite value and
 * then shows the icon for that new value.
 */
package com.cylaria.function.wifi;

import android.content.ContentResolver;
import android.provider.Settings;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

public class AutoRotationSwitch {

	private ContentResolver resolver = null;
	private Main_Extends host = null;
	private final int enabledValue = 1;
	private final int disabledValue = 0;
	private final String settingKey = Settings.System.ACCELEROMETER_ROTATION;

	public AutoRotationSwitch(Main_Extends host) {
		this.host = host;
		resolver = host.getContentResolver();
	}

	public void updateIcon() {
		int status = Settings.System.getInt(resolver, settingKey, 0);
		if (status == disabledValue) {
			host.getLayout().getRotationImage().setImageResource(
					R.drawable.icon_rotation_disable);
		} else if (status == enabledValue) {
			host.getLayout().getRotationImage().setImageResource(
					R.drawable.icon_rotation);
		}
	}

	/**
	 * A stored value other than 0 or 1 is written back as 0 and leaves the icon unchanged.
	 */
	public void toggle() {
		int status = Settings.System.getInt(resolver, settingKey,
				disabledValue);
		Settings.System.putInt(resolver, settingKey,
				status == disabledValue ? enabledValue : disabledValue);
		if (status == disabledValue) {
			host.getLayout().getRotationImage().setImageResource(
					R.drawable.icon_rotation);
		} else if (status == enabledValue) {
			host.getLayout().getRotationImage().setImageResource(
					R.drawable.icon_rotation_disable);
		}
	}

}
