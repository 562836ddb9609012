/*
 * Runs the server configuration on a background thread and forwards its progress to a
 * ProgressDialog2; ServerStartThread polls isDone and starts the Jetty server only after
 * progress_end has set it.
 */
package com.cylaria.ALovePhone.wifitransmit;

import com.cylaria.ALovePhone.wifitransmit.server.HttpServer_Config;
import com.cylaria.ALovePhone.wifitransmit.server.HttpServer_Config_Interface;

import java.io.File;

public class ConfigManager
implements HttpServer_Config_Interface
{
	private ProgressDialog2 progressDialog		=	null;
	private HttpServer_Config serverConfig		=	null;
	/**
	 * Volatile because the progress callback sets it and the separate ServerStartThread reads it
	 * in its polling loop.
	 */
	private volatile boolean done				=	false;
	
	public ConfigManager(WifiTransmit wifiTransmit)
	{
		progressDialog	=	new ProgressDialog2(wifiTransmit);
		serverConfig	=	new HttpServer_Config(wifiTransmit);
	}
	
	public boolean isDone()
	{
		return done;
	}
	
	public void startConfig()
	{	
		serverConfig.setProgress_Interface(this);
		new Thread(serverConfig).start();
	}

	@Override
	public void progress_doing(int file_index, File file)
	{
		progressDialog.setFileIndex(file_index, file);
	}

	@Override
	public void progress_end()
	{
		progressDialog.requestDismiss();
		done	=	true;
	}

	@Override
	public void progress_start(int file_total)
	{
		progressDialog.setFileCount(file_total);
	}
}
