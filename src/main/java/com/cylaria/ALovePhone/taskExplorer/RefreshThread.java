/*
 * Runs TaskExplorer.refresh away from the UI thread, then asks the handler to show the new counts.
 */
package com.cylaria.ALovePhone.taskExplorer;

public class RefreshThread extends Thread {
	final TaskExplorer owner;

	public RefreshThread(TaskExplorer explorer) {
		super();
		owner = explorer;
	}

	@Override
	public void run() {
		owner.refresh();
		owner.handler.sendEmptyMessage(owner.handler.MSG_REFRESH);
		super.run();
	}

}
