/*
 * Worker thread that loads one bitmap, stores it in the owner's shared memory cache under the
 * context lock, and posts it to the delivery handler.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

class ImageDownloadThread extends Thread {
	final ImageLoader owner;
	private final Handler handler;
	private final String key;
	private final String url;

	ImageDownloadThread(ImageLoader owner, String key,
			String url, Handler handler) {
		this.owner = owner;
		this.key = key;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		try {
			// An interrupt during this pause is only printed; the load still goes ahead.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = ImageUtils.fetchBitmap(this.owner.context,
				this.key, this.url);
		// A null bitmap is neither cached nor delivered, so the callback never fires for a failed
		// load.
		if (bitmap != null) {
			synchronized (this.owner.context) {
				String oldestKey = null;
				// LinkedHashMap iterates in insertion order, so at 50 entries the
				// earliest-inserted key is evicted before the put. Since only this code adds
				// entries, the cache never exceeds 50.
				if (this.owner.memoryCache.size() >= 50) {
					Iterator iterator = this.owner.memoryCache.keySet()
							.iterator();
					if (iterator.hasNext())
						oldestKey = (String) iterator.next();
					this.owner.memoryCache.remove(oldestKey);
				}
				this.owner.memoryCache.put(this.key, bitmap);
			}
			Message message = this.handler.obtainMessage(0, bitmap);
			this.handler.sendMessage(message);
		}
	}
}
