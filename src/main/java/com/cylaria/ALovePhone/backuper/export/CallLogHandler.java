package com.cylaria.ALovePhone.backuper.export;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.backuper.NoSpaceDialog;

class CallLogHandler extends Handler {

	int MSG_WRITE_FAILED = 1;

	final CallLogExporter exporter;

	CallLogHandler(CallLogExporter exporter) {
		this.exporter = exporter;
	}

	/**
	 * This runs on the thread that created the exporter. Only MSG_WRITE_FAILED, sent after an
	 * IOException, opens a new NoSpaceDialog.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == MSG_WRITE_FAILED) {
			NoSpaceDialog notifier = new NoSpaceDialog(exporter.context);
			notifier.showDialog();
		}
		super.handleMessage(msg);
	}
}
