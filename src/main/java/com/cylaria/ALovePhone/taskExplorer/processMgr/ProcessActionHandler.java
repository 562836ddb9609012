/*
 * Applies a protect or free action to one selected AppItem. It moves the item between the running
 * list and the background list that processMgr supplies, and records the change in the process
 * cache. It then hands both lists and the action, as the view mode, to a new ProcessUpdateThread.
 * setAction and setSelected must be called before applyAction.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.ActivityManager;
import android.content.Context;

import com.cylaria.ALovePhone.common.process.AppItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 进程启用或者禁用时的行为
 *
 */
public class ProcessActionHandler {
	
	private ProcessMgr processMgr	= null;
	
	private AppItem selected = null;
	
	private int action = 0;
	
	private ActivityManager activityManager = null;
	
	public ProcessActionHandler(ProcessMgr processMgr) {
		this.processMgr = processMgr;
		this.activityManager = (ActivityManager) this.processMgr.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public void applyAction() {
		
		TaskExplorerDatabase processCache	= this.processMgr.getProcessCache();
		
		ArrayList appList = this.processMgr.getRunningProcesses();
		ArrayList backgroundList = this.processMgr.getUnsafeProcesses();
		
		// Protect: find a running entry with the same description as the selected item, then move
		// the selected item to the background list and insert it into the cache.
		if (action == ProcessListAdapter.MODE_PROTECTED) {
			Iterator i = appList.iterator();
			while (i.hasNext()) {
				AppItem appInfo = (AppItem) i.next();				
				if (appInfo.getDescription().equals(selected.getDescription())) {
					// The break right after this list change stops iteration, so the iterator's
					// next() is never called after the list has been modified structurally.
					appList.remove(selected);
					backgroundList.add(selected);
					processCache.insert(selected);
					break;
				}
			}
		} else if (action == ProcessListAdapter.MODE_FREE) {
			// Free: drop the matching item from the background list and delete its cache row,
			// which delete finds by the item's rank.
			Iterator i = backgroundList.iterator();
			while (i.hasNext()) {
				AppItem appInfo = (AppItem) i.next();
				if (appInfo.getDescription().equals(selected.getDescription())) {
					backgroundList.remove(selected);
					processCache.delete(selected);
					// Freeing this app's own package ends the process; any other package is
					// restarted by name.
					if (appInfo.getDescription().equals(processMgr.getPackageName())) {
						System.exit(0);
					} else {
						activityManager.restartPackage(this.selected.getDescription());
					}
					break;
				}
			}
		}
		// Runs for every action value, including one that matched no item.
		ProcessUpdateThread t = new ProcessUpdateThread(this.processMgr);
		t.setAppList(appList);
		t.setBackgroundList(backgroundList);
		t.setViewMode(action);
		t.start();
	}
	
	public void setAction(int action) {
		this.action = action;
	}
	
	public void setSelected(AppItem selected) {
		this.selected = selected;
	}

}
