/*
 * Carries out the progress dialog's show, update and dismiss steps on the thread whose looper this
 * handler was built on. Message codes 0, 1 and 2 must match the dialog's MSG_SHOW, MSG_UPDATE and
 * MSG_DISMISS.
 */
package com.cylaria.ALovePhone.backuper;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
	final BackupProgressDialog dialog;

	public ProgressHandler(BackupProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0: // show
			dialog.showDialog();
			break;
		case 1: // update
			dialog.updateProgress(dialog.progress);
			break;
		case 2: // dismiss
			dialog.dismissDialog();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
