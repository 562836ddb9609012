package com.cylaria;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix, not app code: Robolectric 4.18.1's own WallpaperManager shadow names
 * android.app.wallpaper.WallpaperDescription (SDK 36), so on SDK 35 WallpaperManager cannot even
 * load. robolectric.properties puts this shadow in its place; it keeps the wallpaper that was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

	private static Bitmap wallpaper;

	@Implementation
	protected int getDesiredMinimumWidth() {
		return 960;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return 800;
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}

	/** The last bitmap set as the wallpaper, or null. */
	public static Bitmap getWallpaper() {
		return wallpaper;
	}
}
