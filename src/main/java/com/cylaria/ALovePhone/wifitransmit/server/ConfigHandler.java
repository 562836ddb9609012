/*
 * Receives messages on the thread that created it and, when a message's what equals failureWhat,
 * shows a FailureDialog for the owning configuration's WifiTransmit.
 */
package com.cylaria.ALovePhone.wifitransmit.server;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.wifitransmit.FailureDialog;

class ConfigHandler extends Handler{
	
	final HttpServer_Config config;
	
	int failureWhat = 1;
	
	ConfigHandler(HttpServer_Config config){
		this.config = config;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == failureWhat){
			FailureDialog failure = new FailureDialog(config.wifiTransmit);
			failure.showFailure();
		}
		super.handleMessage(msg);
	}

}
