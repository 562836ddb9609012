/*
 * After an app is enabled or disabled, waits in the background until the change shows up and then
 * refreshes the list on screen. run posts a wait dialog and keeps reloading the list opposite the
 * current mode until pendingApp appears in it. It then removes that app from appList, posts the
 * shortened list or the empty message, and dismisses the dialog. setPendingApp and setAppList must
 * be called before start.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.os.Looper;

import com.cylaria.ALovePhone.common.process.AppSummary;

import java.util.ArrayList;
import java.util.Iterator;

public class ListUpdateThread extends Thread
{
	private AppSummary pendingApp = null;
	private Startup activity = null;
	private ArrayList appList = null;
	private StartupHandler handler = null;
	private StartupAppManager helper = null;
	
	public ListUpdateThread(Startup activity)
	{
		this.activity = activity;
		helper = new StartupAppManager(activity);
		// Made here, so its messages run on the constructing thread's looper.
		handler = new StartupHandler(activity);
	}  
	
	public void setPendingApp(AppSummary pendingApp) 
	{
		this.pendingApp = pendingApp;
	}

	public void setAppList(ArrayList appList) 
	{
		this.appList = appList;
	}

	/**
	 * Returns true once pendingApp is found in loadItems(), compared by trimmed getDescription().
	 * It returns false when the app is not found or on any exception, so the caller tries again.
	 */
	public boolean processEnableChange()
	{
	    boolean processOver = false;
		try
		{
			ArrayList list = helper.loadItems();
			Iterator it = list.iterator();
			while(it.hasNext())
			{
				AppSummary target = (AppSummary)it.next();
				String currentName = pendingApp.getDescription().trim();
				String targetName = target.getDescription().trim();
				if(currentName.equals(targetName))
				{
					processOver = true;
					break;
				}
			}
			
			if(processOver)
			{
				for(int i = 0; i < appList.size(); i++)
				{
					AppSummary app = (AppSummary)appList.get(i);
					// Only the first appList entry with the same getVersion() is removed.
					if(app.getVersion().equals(pendingApp.getVersion()))
					{
						appList.remove(app);
						break;
					}
				}

				Thread.sleep(50);
				if(appList.size() == 0)
				{
					handler.sendEmptyMessage(handler.MSG_EMPTY_DISABLED);
				}
				else
				{
					handler.setList(appList);
					handler.sendEmptyMessage(handler.MSG_LIST_READY);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return processOver;
	}
	
    /**
     * Same as processEnableChange, but searches loadUniqueItems(). Both report an emptied list
     * with the empty message of the list on screen, as AppLoaderThread does.
     */
    public boolean processDisableChange()
    {
    	boolean processOver = false;
		try
		{
			helper = new StartupAppManager(activity);
			helper.loadItems();
			// A fresh StartupAppManager runs loadItems() before loadUniqueItems(), the same order
			// AppLoaderThread uses.
			ArrayList list = helper.loadUniqueItems();
			Iterator it = list.iterator();
			while(it.hasNext())
			{
				AppSummary target = (AppSummary)it.next();
				String currentName = pendingApp.getDescription().trim();
				String targetName = target.getDescription().trim();
				if(currentName.equals(targetName))
				{
					processOver = true;
					break;
				}
			}
			
			if(processOver)
			{
				for(int i = 0; i < appList.size(); i++)
				{
					AppSummary app = (AppSummary)appList.get(i);
					if(app.getVersion().equals(pendingApp.getVersion()))
					{
						appList.remove(app);
						break;
					}
				}

				Thread.sleep(50);
				if(appList.size() == 0)
				{
					handler.sendEmptyMessage(handler.MSG_EMPTY_ENABLED);
				}
				else
				{
					handler.setList(appList);
					handler.sendEmptyMessage(handler.MSG_LIST_READY);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return processOver;
    }
    
	@Override
	public void run()
	{
		Looper.prepare();	
		handler.sendEmptyMessage(handler.MSG_SHOW_DIALOG);

		boolean processOver = false;
		try
		{
			// The show message is handled on another thread, so if the dialog is not up yet this
			// waits 200 ms once, without retrying.
			if(!handler.waitDialog.isShowing())
			{
				Thread.sleep(200);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Poll until the changed app shows up in the opposite list
		while(!processOver)
		{
			// Disable mode waits for the app to reach the enabled list and enable mode for the
			// disabled list; the loop reloads again right after each miss.
			if(activity.getMode() == activity.MODE_DISABLE)
			{
				processOver = processEnableChange();
			}
			else if(activity.getMode() == activity.MODE_ENABLE)
			{
				processOver = processDisableChange();
			}
		}		
		handler.sendEmptyMessage(handler.MSG_DISMISS_DIALOG);
		// As in AppLoaderThread, quitting first makes loop() return at once, so the thread can
		// end.
		Looper.myLooper().quit();
		Looper.loop();
		
		super.run();
	}
}
