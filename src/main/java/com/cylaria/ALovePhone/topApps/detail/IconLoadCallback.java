/*
 * Receives the app icon bitmap once the image loader finishes and shows it in the detail screen's
 * icon view. When the bitmap is null, it shows the built-in placeholder drawable instead.
 */
package com.cylaria.ALovePhone.topApps.detail;

import android.graphics.Bitmap;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.utils.BitmapCallback;

class IconLoadCallback implements BitmapCallback {

	final TopApps_Detail	detail;

	IconLoadCallback(final TopApps_Detail detail) {
		this.detail = detail;
	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap, final String url) {
		if (bitmap != null) {
			this.detail.getViewHolder().getIcon().setImageBitmap(bitmap);
		} else {
			this.detail.getViewHolder().getIcon().setImageResource(R.drawable.app_appexplorer);
		}

	}
}
