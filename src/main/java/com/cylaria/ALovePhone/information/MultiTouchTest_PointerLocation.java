package com.cylaria.ALovePhone.information;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The multi-touch test itself, opened from MultiTouchTest: a full screen MultiTouchView that
 * draws the touch points as they move.
 */
public class MultiTouchTest_PointerLocation extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new MultiTouchView(this));
	}
}
