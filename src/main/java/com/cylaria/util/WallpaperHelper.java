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
	    
	    try {
	      
	    	// determine the width and height scale factor
	    	double scaleHeight = (bitmap.getHeight()*100)/WallpaperHeight;
	        // Both ratios are whole percentages because the int division runs before the value
	        // becomes a double: 800*100/960 gives 83.0, not 83.33. A desired size of 0 throws
	        // ArithmeticException, which the IOException catch does not handle.
	        double scaleWidth = (bitmap.getWidth()*100)/WallpaperWidth;
	        
	        System.out.println("scaleHeight:" + scaleHeight +  ",scaleWidth:" + scaleWidth);
	        // After this branch scaleWidth holds the smaller of the two percentages, and only that
	        // value feeds scale.
	        if (scaleHeight > scaleWidth){
	        	System.out.println("scaleWidth: " + scaleWidth);
	        }else{
	        	scaleWidth = scaleHeight;
	        	System.out.println("scaleHeight: " + scaleHeight);
	        }
	        
	        // The target adds scale percent of the desired size to the bitmap size, and
	        // desired/100 truncates. Example: bitmap 1280x720, desired 1920x1080 gives 66 on both
	        // sides, so scale is 34, width 19*34+1280 = 1926 and height 34*10+720 = 1060.
	        double scale = 100 - scaleWidth;
	        System.out.println("scale:" + scale);
	        
	        // determine the target width and height to scale the image to
	        int wallWidth =(int) (((wallpaperManager.getDesiredMinimumWidth()/100)) * scale)  + bitmap.getWidth();
	        int wallHeight = (int) (((scale) * (wallpaperManager.getDesiredMinimumHeight()/100)))  + bitmap.getHeight();
			
	        System.out.println(wallWidth + "<>" + wallHeight);
	        
	        // get the scaled image
			bitmap = bitmapHelper.scaleBitmap(bitmap, wallWidth, wallHeight);
			
			// set the new scaled image as wallpaper
		      wallpaperManager.setBitmap(bitmap);  
	      
	    } catch (IOException e) {
	      e.printStackTrace();  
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
