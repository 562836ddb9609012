package com.cylaria.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class WallpaperHelper {
	
	private Context context = null;
	private FileUriHelper fileHelper = null;
	private BitmapLoader bitmapHelper = null;
	private WallpaperManager wallpaperManager = null;
	
	public WallpaperHelper(Context context){
		this.context = context; 
		this.fileHelper= new FileUriHelper(context);
		this.bitmapHelper = new BitmapLoader();
		wallpaperManager = WallpaperManager.getInstance(context);
	}
	
	public void setScaledWallpaper(Bitmap bitmap) {
		
		// get the target wallpaper width and height 
		int WallpaperWidth = wallpaperManager.getDesiredMinimumWidth();  
	    int WallpaperHeight = wallpaperManager.getDesiredMinimumHeight();  
	    if (WallpaperWidth <= 0) WallpaperWidth = bitmap.getWidth();
	    if (WallpaperHeight <= 0) WallpaperHeight = bitmap.getHeight();
	    
	    try {
	      
	    	// determine the width and height scale factor
	    	double scaleHeight = (bitmap.getHeight()*100.0)/WallpaperHeight;
	        // Both ratios are percentages computed in double: 800*100/960 gives 83.33.
	        // A desired size of 0 or less falls back to the bitmap size above.
	        double scaleWidth = (bitmap.getWidth()*100.0)/WallpaperWidth;
	        
	        System.out.println("scaleHeight:" + scaleHeight +  ",scaleWidth:" + scaleWidth);
	        // After this branch scaleWidth holds the smaller of the two percentages, and only that
	        // value feeds scale.
	        if (scaleHeight > scaleWidth){
	        	System.out.println("scaleWidth: " + scaleWidth);
	        }else{
	        	scaleWidth = scaleHeight;
	        	System.out.println("scaleHeight: " + scaleHeight);
	        }
	        
	        // The target divides the bitmap size by the smaller percentage, so the image covers
	        // the desired size and keeps its aspect ratio. Example: bitmap 1280x720, desired
	        // 1920x1080 gives 66.67 on both sides, so the target is 1920x1080.
	        double scale = 100 - scaleWidth;
	        System.out.println("scale:" + scale);
	        
	        // determine the target width and height to scale the image to
	        int wallWidth = (int) Math.round(bitmap.getWidth() * 100.0 / scaleWidth);
	        int wallHeight = (int) Math.round(bitmap.getHeight() * 100.0 / scaleWidth);
			
	        System.out.println(wallWidth + "<>" + wallHeight);
	        
	        // get the scaled image
			bitmap = bitmapHelper.scaleBitmap(bitmap, wallWidth, wallHeight);
			
			// set the new scaled image as wallpaper
		      wallpaperManager.setBitmap(bitmap);  
	      
	    } catch (IOException e) {
	      // WallpaperThread reports the failure to the user.
	      throw new RuntimeException(e);
	    }
	} 
	
	/**
	 * Throws ActivityNotFoundException when no installed app handles the file's MIME type.
	 */
	public void openFile(File file){
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// set intent parameters based on file internal properties
        intent.setDataAndType(fileHelper.getUri(file),fileHelper.getMimeType(file));
        context.startActivity(intent);
	}
}
