/*
 * Applies a bitmap that ImageLoader delivers after getView has returned, but only when the url
 * equals the icon view's tag; a recycled row rebound to another item carries a different tag, so a
 * stale result is ignored.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.graphics.Bitmap;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.AppListItemView;
import com.cylaria.ALovePhone.topApps.utils.BitmapCallback;

class IconLoadCallback implements BitmapCallback{
	final AppListAdapter adapter;
	private final AppListItemView holder;
	IconLoadCallback(AppListAdapter adapter, AppListItemView holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if(url.equals(holder.getIcon().getTag())){
			if(bitmap != null){
				holder.getIcon().setImageBitmap(bitmap);
			}
			else{
				holder.getIcon().setImageResource(R.drawable.icon);
			}
		}
	}
}
