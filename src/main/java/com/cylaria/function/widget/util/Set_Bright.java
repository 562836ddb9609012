package com.cylaria.function.widget.util;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Started by the widget's brightness button with the target (0..255) in the int extra "lright":
 * applies it to this window and to the system setting, then FinishActivityThread closes it.
 */
public class Set_Bright extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = getIntent().getIntExtra("lright", 255);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness / 255.0f;
		getWindow().setAttributes(lp);
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);

		new FinishActivityThread(this).start();
	}
}
