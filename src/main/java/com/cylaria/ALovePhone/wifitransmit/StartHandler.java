/*
 * Receives the server-started message from ServerStartThread on the handler's thread and switches
 * WifiTransmit to its running state: it creates the notifier, posts the ongoing notification and
 * shows the address panel.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.R;

public class StartHandler extends Handler
{
	final WifiTransmit transmit;
	public final int MSG_START = 0;
	
	public StartHandler(WifiTransmit transmit)
	{
		this.transmit	= transmit;
	}
	
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case MSG_START:
			{
				// A screen closed while the server was starting stops it instead of showing it.
				if (transmit.isFinishing())
				{
					transmit.stopServer();
					break;
				}
				// WifiTransmit's refreshState and onDestroy treat a non-null notifier as a running
				// server.
				transmit.notifier	= new WifiNotifier(transmit, transmit.address);
				transmit.notifier.showStartNotification();
				transmit.iconState	= R.drawable.icon_start;
				transmit.showRunningState();
				break;
			}
			default:
			{
				break;
			}
		}
		super.handleMessage(message);
	}
	
}
