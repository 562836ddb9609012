/*
 * Gesture listener for the detail scroll view. It reports a scroll as handled only when the
 * vertical distance since the previous event exceeds 30. For example, a move of 31 returns true,
 * while a move of 30 or a downward move returns false.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TopApps_Detail_ScrollView	scrollView;

	ScrollGestureListener(final TopApps_Detail_ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
			final float distanceY) {
		return distanceY > 30;
	}
}
