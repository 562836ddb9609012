/*
 * Activity that lists startup apps in one of two modes chosen from launch intent extras. onCreate
 * builds the view, the adapter and an AppLoaderThread, then setupList starts the loader, whose
 * StartupHandler fills the adapter later. Tapping a row opens an ItemMenuDialog for that app, and
 * the back key or back button finishes the activity.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Startup.view.StartupView;
import com.cylaria.util.ShellExecutor;
import com.cylaria.ALovePhone.common.process.AppSummary;

import java.util.ArrayList;

public class Startup extends Activity implements OnTouchListener,OnItemClickListener {

	private StartupView startupView = null;
	private AppListAdapter listAdapter = null;
	private AppLoaderThread loadThread = null;
	private ArrayList appList = null;
	private ShellExecutor shellExecutor = null;
	/**
	 * Mode codes are instance fields, 1 for enable and 2 for disable; mode stays 0 when neither
	 * extra matches, and then the loader posts nothing.
	 */
	public int MODE_ENABLE = 1;
	public int MODE_DISABLE = MODE_ENABLE + 1;
	/**
	 * Read by onItemClick to pick the menu mode; false, including when mode is 0, gives
	 * MODE_DISABLE.
	 */
	private boolean enableFlag = false;
	public int mode = 0;

	public ShellExecutor getAppManager() {
		return shellExecutor;
	}

	public StartupView getStartupView() {
		return startupView;
	}

	public AppListAdapter getListAdapter() {
		return listAdapter;
	}

	public int getMode() {
		return mode;
	}

	public void setupList()
	{
		// The loader is started only while appList is null, which is true only before the first
		// call because appList is set just below; a Thread can be started only once.
		setContentView(startupView.getRootView());
		if(loadThread.isAlive())
		{
			loadThread.setRunning(false);
		}

		if(appList == null)
		 {
			 loadThread.setRunning(true);
			 loadThread.start(); 
		 }		
		appList = new ArrayList();
		// The adapter starts on an empty list; StartupHandler later replaces the adapter's data
		// with the loaded list, not with appList.
		listAdapter.setData(appList);
		startupView.getAppList().setAdapter(listAdapter);
		startupView.getAppList().setOnItemClickListener(this);
		startupView.getBack().setOnTouchListener(this);
	}

	public void stopLoading()
	{
		if(loadThread != null)
		{
			if(loadThread.isAlive())
			{
	           // Only clears the flag, which the loader reads once at the start of run().
	           loadThread.setRunning(false);
			}
		}	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		startupView = new StartupView(this);
		shellExecutor = new ShellExecutor();
		listAdapter = new AppListAdapter(this);	
		loadThread = new AppLoaderThread(this);	
		
		if(getIntent().getIntExtra("enable",0) == 1)
		{
			startupView.getTitle().getPaint().setFakeBoldText(true);
			startupView.getTitle().setText(getString(R.string.taskExplorer_enable_title));
			enableFlag = true;
			mode = MODE_ENABLE;
		}

		// Checked after the enable extra, so disable wins when both are present.
		if(getIntent().getIntExtra("disable",0) == 2)
		{
			startupView.getTitle().getPaint().setFakeBoldText(true);
			startupView.getTitle().setText(getString(R.string.taskExplorer_disable_title));
			enableFlag = false;
			mode = MODE_DISABLE;
		}

		setupList();		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) 
	{
		AppSummary app = (AppSummary)parent.getItemAtPosition(position);
		ItemMenuDialog menuDialog = new ItemMenuDialog(this);

		if(enableFlag)
		{
			menuDialog.setMode(MODE_ENABLE);
		}
		else
		{
			menuDialog.setMode(MODE_DISABLE);
		}
		
		if(app != null)
		{
			menuDialog.showMenu(app);
		}
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) 
	{
		if ((key == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) 
		{
			stopLoading();
			finish();
		}
		// The key event still goes to the superclass after finish().
		return super.onKeyDown(key, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		switch(v.getId())
		{
		case R.id.taskExplorer_startup_back:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				startupView.getBack().setBackgroundResource(R.drawable.xda_back);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				startupView.getBack().setBackgroundDrawable(null);
				finish();
			}
			else if(event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				startupView.getBack().setBackgroundDrawable(null);
			}
			break;

			default:
				break;
		}
		return true;
	}
}
