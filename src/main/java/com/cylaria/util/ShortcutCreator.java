package com.cylaria.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

public class ShortcutCreator {
	
	private Activity activity = null;
	
	public ShortcutCreator(Activity activity){
		this.activity = activity;
	}
	
	/**
     * # Function: Create a shortcut 
     */
    public void createShortcut(Class cls, int nameResource, int iconResource) {
    	// The launcher gets the icon, name and relaunch intent for cls as extras of one
    	// INSTALL_SHORTCUT broadcast. Whether a shortcut appears is up to the launcher.
    	Intent launch = new Intent(activity, cls);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // get the shortcut icon
        Parcelable icon = Intent.ShortcutIconResource.fromContext(activity, iconResource);

        // extra data to send for intent
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameResource));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);

        // send the intent to create the shortcut
        activity.sendBroadcast(intent);
    }

}
