/*
 * Runs UpdateDialog.checkUpdate on its own thread after preparing a Looper for the result dialogs
 * it creates.
 */
package com.cylaria.update;

import android.os.Looper;

class UpdateCheckThread extends Thread{
	final UpdateDialog owner;

	UpdateCheckThread(UpdateDialog owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		owner.checkUpdate();
		Looper.loop();
		super.run();
	}
}
