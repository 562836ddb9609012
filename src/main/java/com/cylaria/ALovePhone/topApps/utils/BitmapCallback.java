/*
 * Receives a loaded bitmap together with the cache key it was requested under.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
	public abstract void onBitmapLoaded(Bitmap bitmap, String key);
}
