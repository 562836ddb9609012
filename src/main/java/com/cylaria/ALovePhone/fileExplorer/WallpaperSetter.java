/*
 * Shows a progress dialog naming the file, then starts a WallpaperThread that decodes and applies
 * the image. The thread reads activity, file and progressDialog from this object and dismisses the
 * dialog on the UI thread.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cylaria.ALovePhone.R;

import java.io.File;

public class WallpaperSetter {
    Activity activity = null;
    ProgressDialog progressDialog = null;
    
    File file = null;
    
    public WallpaperSetter(Activity activity, File source)
    {            
		this.activity = activity;
		this.file = source;
	}
	
	public void setWallpaper() {
		String messageStr = this.activity.getString(R.string.fileExplorer_setWallpaper);
		
		this.progressDialog = ProgressDialog.show(this.activity, "", messageStr + "<" + this.file.getName() + ">");
		new WallpaperThread(this).start();

	}

}
