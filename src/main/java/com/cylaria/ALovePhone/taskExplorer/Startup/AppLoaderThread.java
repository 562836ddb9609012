/*
 * Loads the enabled and disabled startup lists off the UI thread and reports to the activity
 * through a StartupHandler. It sends the list for the current mode if that list has entries, and
 * otherwise the matching empty message.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.os.Looper;

import java.util.ArrayList;

public class AppLoaderThread extends Thread
{
	private StartupHandler handler = null;
	private StartupAppManager helper = null;
	private boolean running = false;
	private Startup activity = null;

	public AppLoaderThread(Startup activity)
	{
		this.activity = activity;		
		// Made in the constructor, so the handler is bound to the constructing thread's looper and
		// its messages run there.
		handler = new StartupHandler(activity);	
		helper = new StartupAppManager(activity);
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() 
	{
		Looper.prepare();
		try
		{
			// running is read only once, so setRunning(true) must come before start(); a later
			// setRunning(false) does not stop a load already past this check.
			if(running)
			{
				ArrayList enableList = helper.loadItems();
				ArrayList disableList = helper.loadUniqueItems();
				
				if(activity.getMode() == activity.MODE_DISABLE)
				{			
					if((disableList != null) && (disableList.size() != 0))
					{
						handler.setList(disableList);
						handler.sendEmptyMessage(handler.MSG_LIST_READY);
					}
					else
					{
						handler.sendEmptyMessage(handler.MSG_EMPTY_DISABLED);
					}
				}
				else if(activity.getMode() == activity.MODE_ENABLE)
				{
					if((enableList != null) && (enableList.size() != 0))
					{
						handler.setList(enableList);
						handler.sendEmptyMessage(handler.MSG_LIST_READY);
					}
					else
					{
						handler.sendEmptyMessage(handler.MSG_EMPTY_ENABLED);	
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any failure is shown as the empty state of the current mode.
			e.printStackTrace();
			if(activity.getMode() == activity.MODE_DISABLE)
				handler.sendEmptyMessage(handler.MSG_EMPTY_DISABLED);
			else if(activity.getMode() == activity.MODE_ENABLE)
				handler.sendEmptyMessage(handler.MSG_EMPTY_ENABLED);
		}
		
		// The looper is quit first, so loop() returns and this thread ends.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
