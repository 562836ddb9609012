package com.cylaria.ALovePhone.fileExplorer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylaria.util.WallpaperHelper;

class WallpaperThread extends Thread {
	//== Parent object.
	final WallpaperSetter owner;
	
	WallpaperThread(WallpaperSetter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		super.run();
		
		Bitmap srcBitmap = null;
		WallpaperHelper wallpaperHelper = new WallpaperHelper(this.owner.activity);

		// Any decode or set failure is silently swallowed. BitmapFactory.decodeFile returns null
		// for an unreadable file.
		try {
			srcBitmap = BitmapFactory.decodeFile(this.owner.file.getPath());
			wallpaperHelper.setScaledWallpaper(srcBitmap);
		} catch (Exception e) {}

		// Frees the decoded pixels once the wallpaper call has returned, whether or not it
		// succeeded.
		if (srcBitmap != null && !srcBitmap.isRecycled()) {
			srcBitmap.recycle();
		}
		// Closes the progress dialog on the UI thread once the wallpaper is set or has failed.
		this.owner.activity.runOnUiThread(new Runnable() {
			public void run() {
				owner.progressDialog.dismiss();
			}
		});
	}
}
