/*
 * Receives a screenshot bitmap from the image loader and sets it as the background of the
 * ImageView it was created for. A null bitmap leaves the view's placeholder background in place.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cylaria.ALovePhone.topApps.utils.BitmapCallback;

class ImageViewLoadCallback implements BitmapCallback {
	final TopApps_Detail	detail;
	private final ImageView	imageView;

	ImageViewLoadCallback(final TopApps_Detail detail, final ImageView imageView) {
		this.detail = detail;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap, final String url) {
		if (bitmap != null) {
			final BitmapDrawable drawable = new BitmapDrawable(bitmap);
			this.imageView.setBackgroundDrawable(drawable);
		}
	}
}
