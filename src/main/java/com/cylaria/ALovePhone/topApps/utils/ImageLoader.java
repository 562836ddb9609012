/*
 * Returns bitmaps from an in-memory cache keyed by the MD5 of their URL. On a miss it starts a
 * download thread and reports the result later through the callback.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.LinkedHashMap;

public class ImageLoader {

	Context context;
	/**
	 * ImageDownloadThread fills and trims this cache; all access is guarded by the context
	 * object's monitor.
	 */
	LinkedHashMap memoryCache = null;

	public ImageLoader(Context context) {
		this.context = context;
		this.memoryCache = new LinkedHashMap();
	}

	public Bitmap loadBitmap(String url,
			BitmapCallback callback) {
		String key = ImageUtils.toMd5Key(url);
		// ImageDownloadThread inserts and evicts under the context's lock, so reads take the
		// same lock.
		synchronized (this.context) {
			if ((this.memoryCache.containsKey(key))
					&& ((Bitmap) this.memoryCache.get(key) != null)) {
				return (Bitmap) this.memoryCache.get(key);
			}
		}
		Handler handler = new ImageDeliveryHandler(this,
				callback, key);
		ImageDownloadThread downloadThread = new ImageDownloadThread(
				this, key, url, handler);
		// Each miss starts its own thread, even while a download for the same key is running. The
		// caller gets null now and the bitmap later through the callback. The Handler binds to the
		// calling thread's Looper, so this must run on a Looper thread.
		downloadThread.start();
		return null;
	}
}
