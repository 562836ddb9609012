/*
 * Runs the kill on a background thread: it kills the manager's running processes, then posts
 * MSG_RELOAD so the list is loaded again from the handler.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

/**正常的清理进程
 * 
 *
 */
public class ProcessAdapterThread extends Thread {

	final ProcessMgr mgr;
	
	public ProcessAdapterThread(ProcessMgr processMgr) {
		super();
		mgr = processMgr;
	}

	public void run() {
		//正常的进程收集
		mgr.processOperator.killPackages(mgr.runningProcesses);
		mgr.handler.sendEmptyMessage(mgr.handler.MSG_RELOAD);	
		
		super.run();
	}
}
