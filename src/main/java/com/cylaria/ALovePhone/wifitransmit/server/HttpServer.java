/*
 * Holds the web server's settings and builds the Jetty web application that serves files. The
 * Android Context sits in a static field, so every instance and static caller, such as the install
 * servlet, shares the last one passed to a constructor or setContext. getWebApp mounts webDir
 * first, then /mnt when it exists, otherwise the whole root.
 */
package com.cylaria.ALovePhone.wifitransmit.server;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.mortbay.jetty.webapp.WebAppContext;
import org.mortbay.resource.ResourceCollection;

public class HttpServer implements HttpServer_Interface{

	private static Context context = null;

	/**
	 * Defaults to 8888 until setPort changes it.
	 */
	public int port = 8888;

	private boolean isAlivePort = true;
	
	public HttpServer(Context context){
		setContext(context);
	}
	
	
	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		HttpServer.context = context;
	}

	public int getPort() {
		return port;
	}

	public WebAppContext getWebApp(){
		ResourceCollection resources = new ResourceCollection();
		File fileSdcard = new File("/mnt");
		
		ArrayList<String> list = new ArrayList<String>();
		list.add(webDir);
		if(fileSdcard.exists()){
			list.add("/mnt");
		}else{
			list.add("/");
		}
		String[] resourse = new String[list.size()]; 
		list.toArray(resourse);
		resources.setResources(resourse);
	    WebAppContext webApp = new WebAppContext();
	    webApp.setContextPath(contextPath);
	    webApp.setBaseResource(resources);
	    return webApp;
	}
	
	public boolean isAlivePort() {
		return isAlivePort;
	}

	public void setAlivePort(boolean isAlivePort) {
		this.isAlivePort = isAlivePort;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	

}
