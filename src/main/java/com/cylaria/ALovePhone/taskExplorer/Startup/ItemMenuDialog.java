/*
 * Shows a per-app menu dialog with the entries enable or disable (depending on mode), open and
 * more, and carries out the chosen entry. showMenu builds the label list and the dialog. A click
 * in the list calls handleMenuClick, which matches the clicked label against the texts, routes to
 * AppActionHelper or StartupAppManager, and then dismisses the dialog. setMode must be called
 * before showMenu.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Startup.view.TaskExplorerMenuView;
import com.cylaria.ALovePhone.taskExplorer.processMgr.OperationMenuAdapter;
import com.cylaria.ALovePhone.common.process.AppSummary;

import java.util.ArrayList;

public class ItemMenuDialog implements OnTouchListener,OnItemClickListener{
	private String disableText = null;
	private String enableText = null;
	private String openText = null;
	private String moreText = null;
	private TaskExplorerMenuView dialogView = null;
	private AppActionHelper actionHelper = null;
	private Startup activity = null;
	private AppSummary selectedApp = null;
	/**
	 * Entry labels in display order, which handleMenuClick looks up by position; showMenu appends
	 * to this list, so each call adds to any entries already there.
	 */
	private ArrayList menuItems = null;
	private Dialog dialog = null;	
	private int mode = 0;
	private StartupAppManager helper = null;
	
	public ItemMenuDialog(Startup activity)
	{
		this.activity = activity;
		this.disableText = activity.getString(R.string.taskExplorer_startup_disable);
		this.enableText = activity.getString(R.string.taskExplorer_startup_enable);
		this.openText = activity.getString(R.string.taskExplorer_operate_open);
		this.moreText = activity.getString(R.string.taskExplorer_operate_more);
		actionHelper = new AppActionHelper(activity);
		helper = new StartupAppManager(activity);
		menuItems = new ArrayList();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	void showMenu(AppSummary app) 
	{
		// With mode 0 neither label is added, and the menu holds only open and more.
		if(mode == activity.MODE_ENABLE)
		{
			menuItems.add(disableText);
		}
		else if(mode == activity.MODE_DISABLE)
		{
			menuItems.add(enableText);
		}
		menuItems.add(openText);
		menuItems.add(moreText);

		selectedApp = app;
		// The window content is set after show(), replacing the layout the AlertDialog installs
		// when it is shown.
		dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialogView = new TaskExplorerMenuView(activity);
		dialog.getWindow().setContentView(dialogView.getRootView());
		dialogView.getMenuImage().setImageDrawable(app.getIcon());
		dialogView.getMenuName().setText(app.getName());	
		OperationMenuAdapter adapter = new OperationMenuAdapter(activity);
		adapter.setItems(menuItems);
		dialogView.getMenuList().setAdapter(adapter);
		dialogView.getMenuList().setOnItemClickListener(this);
		dialogView.getCancelButton().setOnTouchListener(this);
	}
	
	public void handleMenuClick(int position) 
	{
		try
		{
			// Matching is by label text, so the four labels must differ; if two texts were equal,
			// the branch checked first here would win.
			if (((String) menuItems.get(position)).equals(openText)) 
			{
				actionHelper.launchApp(selectedApp);
			} 
			else if (((String) menuItems.get(position)).equals(moreText)) 
			{
				actionHelper.openAppSettings(selectedApp);
			}
			else if (((String) menuItems.get(position)).equals(enableText)) 
			{
				helper.enable(selectedApp);
			}
			else if (((String) menuItems.get(position)).equals(disableText)) 
			{
				helper.disable(selectedApp);
			}
		}
		catch(Exception e)
		{
			
		}
		// An exception from the action is swallowed, and the dialog is dismissed whatever the
		// outcome.
		dialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		handleMenuClick(position);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only the cancel button is handled; returning true consumes every event, so the up event
		// arrives after down.
		if(v.getId() == R.id.taskExplorer_menu_cancelButton)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				dialogView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				dialogView.getCancelButton().setBackgroundDrawable(null);
				dialog.dismiss();
			}
				
		}
		return true;
	}
}
