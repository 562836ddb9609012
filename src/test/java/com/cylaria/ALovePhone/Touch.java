package com.cylaria.ALovePhone;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/** A finger's press and release on a view, as the app's touch listeners expect them. */
public final class Touch {

	private Touch() {
	}

	public static void tap(View view) {
		press(view);
		ShadowLooper.idleMainLooper();
	}

	/** The press and release alone, where the main loop is not to be idled (another thread's view, a ticking screen). */
	public static void press(View view) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}
}
