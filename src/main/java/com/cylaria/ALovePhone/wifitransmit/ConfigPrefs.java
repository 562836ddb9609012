/*
 * Stores one persistent boolean flag in the private WifiTransmit preferences file; setInit writes
 * it and isInit reads it.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs
{
	private SharedPreferences.Editor editor	=	null;
	private SharedPreferences prefs		=	null;
	private final String prefName		=	"WifiTransmit";
	private final String initKey		=	"isInit";
	private final String sizeKey		=	"isSize";
	
	public ConfigPrefs(Context context)
	{
		editor	=	context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
		prefs	=	context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}
	
	public void setInit(boolean init)
	{
		editor.putBoolean(initKey, init);
		editor.commit();
	}
	
	public boolean isInit()
	{
		// Until setInit has been called the key is absent, so this reports true.
		return prefs.getBoolean(initKey, true);
	}
}
