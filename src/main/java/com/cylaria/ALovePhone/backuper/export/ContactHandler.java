package com.cylaria.ALovePhone.backuper.export;

import android.os.Handler;
import android.os.Message;

class ContactHandler extends Handler {

	int MSG_NOTIFY_DONE = 1;

	final ContactExporter exporter;

	ContactHandler(ContactExporter exporter) {
		this.exporter = exporter;

	}

	/**
	 * Reuses the single NoSpaceDialog built in the exporter's constructor, so repeated failures
	 * show the same instance.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == MSG_NOTIFY_DONE) {
			exporter.notifier.showDialog();
		}
		super.handleMessage(msg);
	}

}
