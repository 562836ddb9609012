/*
 * Gives access to the current Wi-Fi connection and to its IPv4 address as dotted text.
 */
package com.cylaria.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {

	private Context context = null;
	
	private WifiManager wifiManager = null;
	
	public WifiHelper(Context context)
	{
		this.context = context;
		wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
	}
	
	public WifiInfo getWifiInfo()
	{
		return wifiManager.getConnectionInfo();
	}
	
	/**
	 * The int holds the address lowest byte first, so 0x0101A8C0 prints as 192.168.1.1. A value of
	 * 0 means no address and yields null.
	 */
	public String getIpAddress2() {
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        if (ipAddress == 0) return null;
        return ((ipAddress & 0xff)+"."+((ipAddress>>8) & 0xff)+"."+((ipAddress>>16) & 0xff)+"."+((ipAddress>>24) & 0xff));
    }
}
