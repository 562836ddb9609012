/*
 * Switches the process screen between the list and its empty views for the current mode. The owner
 * sets the mode and that mode's list, then sends MSG_UPDATE. handleMessage then runs updateView on
 * the thread whose Looper the handler was bound to when it was constructed.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

public class ProcessListHandler extends Handler {
	/**
	 * Message code that triggers the view update
	 */
	public final int MSG_UPDATE = 1;
	/**
	 * Owning activity
	 */
	private ProcessMgr manager = null;
	/**
	 * Application items
	 */
	private ArrayList appList = null;
	/**
	 * Background items
	 */
	private ArrayList backgroundList = null;
	/**
	 * View mode
	 */
	private int viewMode = 0;

	public ProcessListHandler(ProcessMgr task) {
		manager = task;

	}

	/**
	 * Protected mode needs appList set and free mode needs backgroundList, since each branch reads
	 * its size. An empty list hides the list view and shows that mode's empty view and the top
	 * layout. Otherwise the list is shown and the processes are reloaded. Only protected mode
	 * passes its list to the adapter.
	 */
	public void updateView() {
		if (viewMode == ProcessListAdapter.MODE_PROTECTED) {
			if (appList.size() == 0) {
				manager.getView().getListView().setVisibility(View.GONE);
				manager.getView().getReleaseNullView().setVisibility(View.VISIBLE);
				manager.getView().getTopLayout().setVisibility(View.VISIBLE);
			} else {
				manager.getView().getListView().setVisibility(View.VISIBLE);
				manager.getView().getReleaseNullView().setVisibility(View.GONE);
				manager.loadProcesses();
			}
			manager.getAdapter().setAppList(appList);
		} else if (viewMode == ProcessListAdapter.MODE_FREE) {
			if (backgroundList.size() == 0) {
				manager.getView().getListView().setVisibility(View.GONE);
				manager.getView().getProtectedNullView().setVisibility(View.VISIBLE);
				manager.getView().getTopLayout().setVisibility(View.VISIBLE);
			} else {
				manager.getView().getListView().setVisibility(View.VISIBLE);
				manager.getView().getProtectedNullView().setVisibility(View.GONE);
				manager.loadProcesses();
			}
		}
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
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATE:
			updateView();
			break;
		}
		// Matched or not, the message is also passed to the base Handler.
		super.handleMessage(msg);
	}

}
