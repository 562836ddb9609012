/*
 * Hands a view mode and its lists to a ProcessListHandler and sends it MSG_UPDATE. The handler is
 * created in the constructor, so it is bound to the constructing thread's Looper, and updateView
 * runs there, not on this thread. The mode and lists must be set before start, because run copies
 * them then.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.os.Looper;

import java.util.ArrayList;

public class ProcessUpdateThread extends Thread {

	private ProcessListHandler listHandler = null;
	private int viewMode = 0;
	private ArrayList appList = null;
	private ArrayList backgroundList = null;

	public ProcessUpdateThread(ProcessMgr context) {
		listHandler = new ProcessListHandler(context);
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public void setAppList(ArrayList appList) {
		this.appList = appList;

	}

	public void setBackgroundList(ArrayList backgroundList) {
		this.backgroundList = backgroundList;
	}

	@Override
	public void run() {
		// prepare must come first, or Looper.myLooper returns null.
		Looper.prepare();
		listHandler.setViewMode(viewMode);
		listHandler.setAppList(appList);
		listHandler.setBackgroundList(backgroundList);
		listHandler.sendEmptyMessage(listHandler.MSG_UPDATE);
		Looper.myLooper().quit();
		Looper.loop();
		super.run();
	}

}
