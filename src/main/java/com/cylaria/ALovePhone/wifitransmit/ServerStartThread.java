package com.cylaria.ALovePhone.wifitransmit;

import com.cylaria.ALovePhone.R;

import org.mortbay.jetty.Server;

public class ServerStartThread extends Thread
{
    final WifiTransmit owner;
	
	public ServerStartThread(WifiTransmit wifiTransmit)
	{
        this.owner = wifiTransmit;
	}
	
	@Override
	public void run()
	{
		// Starts file configuration once, then spins polling isDone until it ends.
		boolean init	=	true;
		while(true)
		{
			if (init)
			{
				init	=	false;
				owner.config.startConfig();
			}

			if (owner.config.isDone())
			{
				owner.jettyServer	=	new Server(8888);
				owner.jettyServer.setHandler(owner.httpServer.getWebApp());
				try
				{
					owner.jettyServer.start();
				}
				catch (Exception e)
				{
					// A failed start, such as a port in use, takes the screen back to idle
					// instead of showing a running server.
					e.printStackTrace();
					owner.stopServer();
					owner.startHandler.post(new Runnable()
					{
						public void run()
						{
							owner.iconState	=	R.drawable.icon_stop;
							owner.showIdleState();
						}
					});
					return;
				}
				owner.startHandler.sendEmptyMessage(owner.startHandler.MSG_START);
				return;
			}
		}
	}
}
