/*
 * Opens Wi-Fi settings by explicit activity class. API levels below 14, parsed from the SDK
 * string, get the WifiSettings activity, and later levels get the main Settings activity.
 */
package com.cylaria.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class SettingsLauncher {
	
	private Context context = null;
	
	public SettingsLauncher(Context context){
		this.context = context;
	}

	public void openWifiSettings(){
        Intent intent = new Intent();
        if ( Integer.parseInt(Build.VERSION.SDK) < 14 ) { 
            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings"); 
        } else { 
            intent.setClassName("com.android.settings", "com.android.settings.Settings"); 
        } 
        context.startActivity(intent);
	}

}
