/*
 * Does no counting itself; its only work is posting MSG_UPDATE_COUNT, so
 * ProcessOperator.refreshMemoryUsage runs on the handler's thread.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

/**统计可释放的内存大小
 * 
 *
 */
public class ProcessCountThread extends Thread {

	final ProcessMgr mgr;
	
	public ProcessCountThread(ProcessMgr processMgr) {
		super();
		mgr = processMgr;
	}
	
	public void run() {
		mgr.handler.sendEmptyMessage(mgr.handler.MSG_UPDATE_COUNT);
	}
}
