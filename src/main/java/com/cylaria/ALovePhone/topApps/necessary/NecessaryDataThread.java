/*
 * Starts the fetch on a further new thread and returns at once, so this outer thread ends
 * immediately.
 */
package com.cylaria.ALovePhone.topApps.necessary;

class NecessaryDataThread extends Thread {

	final TopApps_Necessary activity;

	NecessaryDataThread(TopApps_Necessary activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		new Thread(new NecessaryDataRunnable(this)).start();
	}
}
