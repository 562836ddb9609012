package com.cylaria.ALovePhone.wifitransmit;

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
					// A failed start is only logged, and MSG_START is still sent, so the UI shows
					// running either way.
					owner.jettyServer.start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				owner.startHandler.sendEmptyMessage(owner.startHandler.MSG_START);
				return;
			}
		}
	}
}
