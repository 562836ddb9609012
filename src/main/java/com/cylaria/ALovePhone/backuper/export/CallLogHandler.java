package com.cylaria.ALovePhone.backuper.export;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.backuper.NoSpaceDialog;

class CallLogHandler extends Handler {

	int MSG_NOTIFY_DONE = 1;

	final CallLogExporter exporter;

	CallLogHandler(CallLogExporter exporter) {
		this.exporter = exporter;
	}

	/**
	 * This runs on the thread that created the exporter. Only MSG_NOTIFY_DONE, sent after an
	 * IOException, opens a new NoSpaceDialog.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == MSG_NOTIFY_DONE) {
			NoSpaceDialog notifier = new NoSpaceDialog(exporter.context);
			notifier.showDialog();
		}
		super.handleMessage(msg);
	}
}
