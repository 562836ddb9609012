/*
 * Shows a no-space dialog when SmsExporter posts MSG_WRITE_FAILED after a write error.
 */
package com.cylaria.ALovePhone.backuper.export;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.backuper.NoSpaceDialog;

class SmsHandler extends Handler {

	int MSG_WRITE_FAILED = 1;

	final SmsExporter exporter;

	SmsHandler(SmsExporter exporter) {
		this.exporter = exporter;
	}

	public void handleMessage(Message msg) {
		if (msg.what == MSG_WRITE_FAILED) {
			// A new dialog is built from the exporter's context for every failure message.
			NoSpaceDialog notifier = new NoSpaceDialog(exporter.context);
			notifier.showDialog();
		}
		super.handleMessage(msg);
	}
}
