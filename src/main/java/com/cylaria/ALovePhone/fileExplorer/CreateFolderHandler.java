/*
 * Applies the folder dialog's outcome on the handler's thread: success closes the dialog and calls
 * the explorer's applyShortcut, an existing name opens a FileExistDialog, and an invalid name
 * makes the controller reset its hint.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.os.Handler;
import android.os.Message;

/*****************************************************************
* Handler to run on UI thread
*/
class CreateFolderHandler extends Handler {

	final CreateFolderController controller;
	/**
	 * Message codes sent by createFolder; being final ints set from constants, they can serve as
	 * case labels.
	 */
	public final int successMessage = 1;
	public final int existsMessage = 2;
	public final int invalidMessage = 3;

	CreateFolderHandler(final CreateFolderController controller) {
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
