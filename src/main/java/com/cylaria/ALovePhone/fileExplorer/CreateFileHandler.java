/*
 * Carries createFile's outcome back to the handler's thread: success closes the dialog and calls
 * the explorer's applyShortcut, an existing name opens a FileExistDialog, and an invalid name
 * resets the hint.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.os.Handler;
import android.os.Message;

/**
* Handler to run on UI thread
*/
class CreateFileHandler extends Handler {

	final CreateFileController controller;
	/**
	 * Final int fields set from constants count as constant expressions, which is what lets them
	 * serve as the case labels below.
	 */
	public final int successMessage = 1;
	public final int existsMessage = 2;
	public final int invalidMessage = 3;

	CreateFileHandler(final CreateFileController controller) {
		super();
		this.controller = controller;
	}

	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case successMessage:
			this.controller.dialog.dismiss();
			this.controller.explorer.applyShortcut();
			break;
		case existsMessage:
				new FileExistDialog(controller.explorer).showDialog();
			break;
		case invalidMessage:
			this.controller.resetHint();
			break;
		}
		super.handleMessage(msg);
	}
}
