/*
 * Runs UpdateDialog.checkUpdateQuietly on a new thread with its own Looper, which the dialogs it
 * may create need.
 */
package com.cylaria.update;

import android.os.Looper;

class BackgroundUpdateThread extends Thread{
	final UpdateDialog owner;

	BackgroundUpdateThread(UpdateDialog owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		//check update quietly.
		owner.checkUpdateQuietly();
		Looper.loop();
		super.run();
	}
}
