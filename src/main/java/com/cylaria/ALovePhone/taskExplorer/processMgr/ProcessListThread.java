/*
 * Loads the process lists off the main thread, then posts MSG_LIST_LOADED so the views are built
 * on the handler.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

/**后台加载数据
 * 
 *
 */
public class ProcessListThread extends Thread {

	final ProcessMgr mgr;
	
	public ProcessListThread(ProcessMgr processMgr) {
		super();
		mgr = processMgr;
	}
	
	public void run() {
		mgr.loadProcessData();
		mgr.handler.sendEmptyMessage(mgr.handler.MSG_LIST_LOADED);
		super.run();
	}
	
}
