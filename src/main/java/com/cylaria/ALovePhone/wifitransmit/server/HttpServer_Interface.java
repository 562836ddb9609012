/*
 * Shared constants for the server: the URL root, the folder holding the copied pages, the SD card
 * path, and the folders it may serve.
 */
package com.cylaria.ALovePhone.wifitransmit.server;

import android.os.Environment;

public interface HttpServer_Interface {
	
	/** 服务器的根目录地址 */
	public static final String contextPath = "/";
	
	/** 服务器存放网页的文件夹地址 */
	public static final String webDir = "/data/data/com.cylaria.ALovePhone/web";
	
	/** sdcard的路径地址 */
	public static final String dir_sdcard = Environment.getExternalStorageDirectory().toString();
	
	/**服务器可访问的目录地址*/
	public static final String[] contextDirs = new String[]{webDir,"/mnt"};

}
