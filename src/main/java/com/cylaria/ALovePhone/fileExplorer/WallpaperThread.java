package com.cylaria.ALovePhone.fileExplorer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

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
		boolean succeeded = false;
		WallpaperHelper wallpaperHelper = new WallpaperHelper(this.owner.activity);

		// Any decode or set failure is reported to the user. BitmapFactory.decodeFile returns null
		// for an unreadable file.
		try {
			srcBitmap = BitmapFactory.decodeFile(this.owner.file.getPath());
			wallpaperHelper.setScaledWallpaper(srcBitmap);
			succeeded = srcBitmap != null;
		} catch (Exception e) {}
		final boolean wallpaperSet = succeeded;

		// Frees the decoded pixels once the wallpaper call has returned, whether or not it
		// succeeded.
		if (srcBitmap != null && !srcBitmap.isRecycled()) {
			srcBitmap.recycle();
		}
		// Closes the progress dialog on the UI thread once the wallpaper is set or has failed.
		this.owner.activity.runOnUiThread(new Runnable() {
			public void run() {
				owner.progressDialog.dismiss();
				if (!wallpaperSet) {
					Toast.makeText(owner.activity, "Could not set wallpaper.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
