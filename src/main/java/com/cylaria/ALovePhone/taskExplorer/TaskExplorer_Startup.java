/*
 * Lists apps for either enabling or disabling at startup. The mode is fixed in onCreate from the
 * "enable" = 1 or "disable" = 2 intent extra and defaults to disable when neither is set. initList
 * shows the layout, starts a StartupLoader in that mode on the first call, and binds new empty
 * item and selection lists to StartupAdapter. Taps on rows hand the item to an ItemAction in the
 * same mode; back stops the loader before finishing.
 */
package com.cylaria.ALovePhone.taskExplorer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.layout.TaskStartupLayout;
import com.cylaria.common.StartupHelper;
import com.cylaria.common.model.AppItem;

import java.util.ArrayList;
import java.util.List;

public class TaskExplorer_Startup extends Activity implements
		View.OnTouchListener, AdapterView.OnItemClickListener
  {
	private TaskStartupLayout layout = null;

	private List items = null;

	private List selectedItems = null;
	
	private StartupAdapter listAdapter = null;
	
	private StartupLoader loader = null;
	private StartupHelper helper = null;
	
	int selectedPosition = 0;

	private int savedPosition = 0;
	/**
	 * Mode codes passed to the loader, the adapter and ItemAction; disable is always one above
	 * enable, giving 1 and 2.
	 */
	public int enableMode = 1;
	public int disableMode = enableMode + 1;
	
	private boolean isEnabling = false;

	public StartupHelper getHelper() {
		return helper;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public TaskStartupLayout getLayout() {
		return layout;
	}

	public void setSelectedItems(List selectedItems) {
		this.selectedItems = selectedItems;
	}

	public List getItems() {
		return items;
	}

	public List getSelectedItems() {
		return selectedItems;
	}

	public StartupAdapter getAdapter() {
		return listAdapter;
	}

	public boolean isEnabling() {
		return isEnabling;
	}

	/**
	 * An alive loader is told to stop before anything else. The loader starts only while items is
	 * still null, which holds on the first call, and a Java thread cannot be started a second time
	 * anyway.
	 */
	public void initList() {
		setContentView(layout.getRootView());
		if (loader.isAlive())
			loader.setRunning(false);
		if (items == null) {

			loader.setRunning(true);
			if (isEnabling)
				loader.setMode(enableMode);
			else
				loader.setMode(disableMode);

			loader.start();
		}
		// The lists are replaced after the loader has started, and the adapter and click listener
		// are bound to the new ones.
		items = new ArrayList();
		selectedItems = new ArrayList();
		listAdapter.bindSource(items);
		if (isEnabling)
			listAdapter.setMode(enableMode);
		else
			listAdapter.setMode(disableMode);
		listAdapter.setSelectedList(selectedItems);
		listAdapter.setItems(items);
		layout.getListView().setAdapter(listAdapter);
		layout.getListView().setOnItemClickListener(this);
		// The scroll position is restored from selectedPosition.
		layout.getListView().setSelection(selectedPosition);
		layout.getListView().setOnScrollListener(
				new StartupScrollListener(this));
		layout.getBackButton().setOnTouchListener(this);
	}

	/**
	 * Only clears the loader's running flag; it does not wait for the thread to end.
	 */
	public void stopLoader() {
		if (loader != null && loader.isAlive())
			loader.setRunning(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new TaskStartupLayout(this);
		helper = new StartupHelper();
		listAdapter = new StartupAdapter(this);
		loader = new StartupLoader(this);

		if (getIntent().getIntExtra("enable", 0) == 1) {
			layout.getTitleView().getPaint().setFakeBoldText(true);
			layout.getTitleView().setText(
					getString(R.string.taskExplorer_enable_title));
			isEnabling = true;
		}

		// Checked after enable, so an intent carrying both extras ends in disable mode.
		if (getIntent().getIntExtra("disable", 0) == 2) {
			layout.getTitleView().getPaint().setFakeBoldText(true);
			layout.getTitleView().setText(
					getString(R.string.taskExplorer_disable_title));
			isEnabling = false;
		}
		initList();

	}

	public void onItemClick(AdapterView parent, View child, int position,
			long id) {
		AppItem item = (AppItem) parent.getItemAtPosition(position);
		ItemAction action = new ItemAction(this);
		if (isEnabling)
			action.setMode(enableMode);
		else
			action.setMode(disableMode);
		// A null row item is ignored.
		if (item != null)
			action.perform(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a key repeat, stops the loader and finishes; the event
		// still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			stopLoader();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public boolean onTouch(View v, MotionEvent e) {
		switch (v.getId()) {
		case R.id.taskExplorer_startup_back:
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				layout.getBackButton().setBackgroundDrawable(null);
				finish();
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				layout.getBackButton().setBackgroundDrawable(null);
			}
			break;
		}
		return true;
	}
}
