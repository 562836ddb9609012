/*
 * Runs the follow-up to messages that the worker threads post, on the main thread where
 * ProcessMgr.onCreate creates this handler. A finished load leads to startRefresh, which builds
 * the views. A finished kill leads to a second load with refreshPending set. A count request
 * refreshes memory usage.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**处理进程列表加载完成、重新加载和内存统计的消息
 * 
 */
public class ProcessHandler extends Handler {
	final ProcessMgr mgr;
	
	public final int MSG_LIST_LOADED = 0;
	public final int MSG_RELOAD = 1;
	public final int MSG_UPDATE_COUNT = 2;
	
	public ProcessHandler(ProcessMgr processMgr) {
		super();
		mgr = processMgr;   
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_LIST_LOADED:
				mgr.startRefresh();
				// In release mode an empty running list hides the list view and shows the empty
				// view. In protect mode an empty stored list restores the list view.
				if(mgr.releaseMode){
					if(mgr.runningProcesses.size() == 0){
						mgr.view.getReleaseNullView().setVisibility(View.VISIBLE);
						mgr.view.getListView().setVisibility(View.GONE);
					}
				}else{
					if(mgr.unsafeProcesses.size() == 0){
						mgr.view.getReleaseNullView().setVisibility(View.GONE);
						mgr.view.getListView().setVisibility(View.VISIBLE);
					}
				}
				mgr.view.getLoadingBar().setVisibility(View.GONE);
				break;
			case MSG_RELOAD:
				// The flag is set before reloading, so the setupViews reached through the next
				// MSG_LIST_LOADED shows the cleanup result once and then clears it.
				mgr.refreshPending = true;
				mgr.loadProcesses();
				break;
			case MSG_UPDATE_COUNT:
				mgr.processOperator.refreshMemoryUsage();
				break;
		}
		super.handleMessage(msg);
	}
}
