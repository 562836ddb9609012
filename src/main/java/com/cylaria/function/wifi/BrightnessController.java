/*
 * Lets the user set screen brightness with a seek bar and shows whether automatic brightness is
 * on. updateAutoIcon picks the icon. In manual mode it also shows the brightness layout and loads
 * the seek bar from the system setting. Moving the bar switches the system to manual mode, then
 * applies the value to the parent activity's window and to the system brightness setting.
 */
package com.cylaria.function.wifi;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.cylaria.ALovePhone.Main_Extends;
import com.cylaria.ALovePhone.R;

public class BrightnessController implements SeekBar.OnSeekBarChangeListener {

	private Main_Extends host = null;
	/**
	 * Last brightness used by the seek bar, in the range 30 to 255: progress plus 30.
	 */
	private int brightness = 0;

	public BrightnessController(Main_Extends host) {
		this.host = host;
	}

	public void updateAutoIcon() {
		if (isAutoMode()) {
			host.getLayout().getAutoBrightnessImage()
					.setBackgroundResource(R.drawable.icon_atuo);
			host.getLayout().getBrightLayout().setVisibility(
					View.GONE);
		} else {
			host.getLayout().getAutoBrightnessImage()
					.setBackgroundResource(
							R.drawable.icon_atuo_disable);
			host.getLayout().getBrightLayout().setVisibility(
					View.VISIBLE);
			initSeekBar();
		}
	}

	public void setSystemBrightness(int brightness) {
		ContentResolver resolver = host.getContentResolver();
		Uri uri = Settings.System
				.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
		android.provider.Settings.System.putInt(resolver,
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				brightness);
		resolver.notifyChange(uri, null);
	}

	public void setWindowBrightness(Activity activity, int brightness) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Maps 0 to 255 onto the window's 0.0 to 1.0 scale: 255 gives 1.0, and 30 gives about
		// 0.118.
		float f = Float.valueOf(brightness) * (1.0f / 255.0f);
		lp.screenBrightness = f;
		activity.getWindow().setAttributes(lp);
	}

	public void initSeekBar() {
		// A max of 225 with an offset of 30 keeps brightness between 30 and 255. For a system
		// value of 100 the bar starts at 70. For 20, or for 0 when the setting cannot be read, it
		// starts at 0 and brightness is taken as 30.
		host.getLayout().getBrightSeekBar().setMax(225);
		int tempBrightness = getSystemBrightness();
		int progress = tempBrightness - 30;
		if (progress < 0) {
			progress = 0;
			brightness = 30;
		} else {
			brightness = tempBrightness;
		}
		host.getLayout().getBrightSeekBar().setProgress(progress);
		// The listener is attached after setProgress, so on the first call the initial position
		// does not trigger onProgressChanged and does not write the settings.
		host.getLayout().getBrightSeekBar()
				.setOnSeekBarChangeListener(this);
	}

	public void disableAutoIfEnabled() {
		if (isAutoMode()) {
			disableAutoMode();
		}
	}

	/**
	 * True only when the mode reads as automatic; a missing setting counts as manual.
	 */
	public boolean isAutoMode() {
		boolean flag = true;
		try {
			if (Settings.System
					.getInt(host.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
				flag = false;
		} catch (Settings.SettingNotFoundException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	public void enableAutoMode() {
		ContentResolver resolver = host.getContentResolver();
		android.provider.Settings.System
				.putInt(resolver,
						android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
						android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Uri uri = Settings.System
				.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
		resolver.notifyChange(uri, null);
	}

	public void disableAutoMode() {
		ContentResolver resolver = host.getContentResolver();
		android.provider.Settings.System
				.putInt(resolver,
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Uri uri = Settings.System
				.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
		resolver.notifyChange(uri, null);
	}

	public int getSystemBrightness() {
		int result = 0;
		try {
			result = Settings.System
					.getInt(host.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Auto mode is switched off before writing. Progress 70, for example, writes 100 to both
		// the window and the system setting.
		disableAutoIfEnabled();
		brightness = progress + 30;
		setWindowBrightness(host.getParent(), brightness);
		setSystemBrightness(brightness);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
