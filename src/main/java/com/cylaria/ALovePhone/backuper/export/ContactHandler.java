/*
 * Shows the ContactExporter's shared NoSpaceDialog on MSG_WRITE_FAILED, on the thread that created
 * the exporter; other messages go to the default handler.
 */
package com.cylaria.ALovePhone.backuper.export;

import android.os.Handler;
import android.os.Message;

class ContactHandler extends Handler {

	int MSG_WRITE_FAILED = 1;

	final ContactExporter exporter;

	ContactHandler(ContactExporter exporter) {
		this.exporter = exporter;

	}

	public void handleMessage(Message msg) {
		if (msg.what == MSG_WRITE_FAILED) {
			exporter.notifier.showDialog();
		}
		super.handleMessage(msg);
	}

}
