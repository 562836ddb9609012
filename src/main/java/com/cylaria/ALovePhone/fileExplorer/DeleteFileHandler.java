/*
 * Runs on the handler's thread after the deletion thread finishes: it closes the explorer's
 * progress dialog and calls the explorer's applyShortcut.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.os.Handler;
import android.os.Message;

/**
* Handler to run on UI thread
*/
class DeleteFileHandler extends Handler {

	final DeleteFileDialog dialog;

	DeleteFileHandler(final DeleteFileDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void handleMessage(final Message msg) {
		this.dialog.explorer.getProgressDialog().dismiss();
		this.dialog.explorer.applyShortcut();
		super.handleMessage(msg);
	}
}
