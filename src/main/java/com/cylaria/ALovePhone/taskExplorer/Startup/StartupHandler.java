/*
 * Applies results from the worker threads to the Startup screen, on the thread whose looper it was
 * built on. A sender calls setList before posting MSG_LIST_READY; the handler then regroups the
 * list with ListGrouper (distinct keys, grouped, flattened) and hands it to the adapter, whose
 * headers appear where adjacent getUrl() values differ. The empty messages show the top area with
 * the enabled or disabled empty view, and two other messages show or dismiss the wait dialog.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.util.ListGrouper;

import java.util.ArrayList;
import java.util.List;

public class StartupHandler extends Handler 
{
	private Startup activity = null;
	/**
	 * Message codes 1 to 5 in declaration order; they are instance fields, so senders read them
	 * from a handler instance.
	 */
	public final int MSG_LIST_READY = 1;
	public final int MSG_EMPTY_ENABLED = MSG_LIST_READY + 1;
	public final int MSG_SHOW_DIALOG = MSG_EMPTY_ENABLED + 1;
	public final int MSG_DISMISS_DIALOG = MSG_SHOW_DIALOG + 1;
	public final int MSG_EMPTY_DISABLED = MSG_DISMISS_DIALOG + 1;

	/**
	 * Public so ListUpdateThread can check isShowing().
	 */
	public StartupDialog waitDialog = null;
	private ArrayList list = null;
	private String[] names = null;
	private List items = null;
	private ListGrouper helper = null;

	public StartupHandler(Startup activity)
	{
		this.activity = activity;
		waitDialog = new StartupDialog(activity);
		helper = new ListGrouper();
	}

	public void setList(ArrayList list) 
	{
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);	
		
		switch(msg.what)
		{
			case MSG_LIST_READY:
				names = helper.distinctRecordKeys(list);
		        items = helper.groupRecordsByKey(names, list);
		        // The flattened list replaces the stored one, so a later MSG_LIST_READY without a
		        // new setList groups this result again.
		        list = (ArrayList) helper.flattenRecords(items);

				activity.getListAdapter().setData(list);
				activity.getListAdapter().notifyDataSetChanged();			
				activity.getStartupView().getTop().setVisibility(View.GONE);
				activity.getStartupView().getAppList().setVisibility(View.VISIBLE);
				activity.getStartupView().getProgressBar().setVisibility(View.GONE);
				break;
				
			case MSG_EMPTY_ENABLED:
				activity.getStartupView().getTop().setVisibility(View.VISIBLE);
				activity.getStartupView().getEnableNull().setVisibility(View.VISIBLE);
				activity.getStartupView().getAppList().setVisibility(View.GONE);
				activity.getStartupView().getProgressBar().setVisibility(View.GONE);
				break;	
				
			case MSG_SHOW_DIALOG:
				waitDialog.showWaiting();
				break;

			case MSG_DISMISS_DIALOG:
				waitDialog.dismiss();
				break;

			case MSG_EMPTY_DISABLED:
				activity.getStartupView().getTop().setVisibility(View.VISIBLE);
				activity.getStartupView().getDisableNull().setVisibility(View.VISIBLE);
				activity.getStartupView().getAppList().setVisibility(View.GONE);
				activity.getStartupView().getProgressBar().setVisibility(View.GONE);
				break;
		}
	}
}
