/*
 * Handler that hands the bitmap carried in message.obj to a BitmapCallback, along with the key
 * fixed at construction. It runs on the Looper of the thread that created it.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageDeliveryHandler extends Handler {

	private final BitmapCallback callback;

	private final String key;

	final ImageLoader owner;

	ImageDeliveryHandler(ImageLoader owner,
			BitmapCallback callback, String key) {
		this.owner = owner;
		this.callback = callback;
		this.key = key;
	}

	public void handleMessage(Message message) {
		this.callback.onBitmapLoaded((Bitmap) message.obj, this.key);
	}
}
