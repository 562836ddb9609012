/*
 * Runs on the Looper of the thread that built the owning UnzipDialog and reacts to its refresh
 * message: with name conflicts recorded, it opens one new confirmation dialog per conflicting
 * item; otherwise it extracts at once by archive extension.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;

import java.util.ArrayList;

public class UnzipHandler extends Handler {

	final UnzipDialog dialog;

	public UnzipHandler(UnzipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {

		dialog.extension = dialog.fileUtils.extension(dialog.file);
		switch (msg.what) {
		case 2:
			// selectedItems stays null unless matchItems found a match, so when no selected name
			// exists in the target, extraction starts straight away.
			if (dialog.selectedItems != null) {
				for (FileItem item : (ArrayList<FileItem>) dialog.selectedItems) {
					UnzipDialog conflictDialog = new UnzipDialog(
							dialog.owner);
					conflictDialog.showDialog(item, dialog.file, dialog.destPath,
							dialog.fileItems);
				}
			} else if (dialog.extension.equalsIgnoreCase(".zip")) {
				dialog.zipExtractor = new UnZipProgressDialog(dialog.owner);
				dialog.zipExtractor.startUnZip(dialog.file, dialog.fileItems,
						dialog.destPath);
			} else if (dialog.extension.equalsIgnoreCase(".rar")) {
				dialog.rarExtractor = new UnpackDialog(dialog.owner);
				dialog.rarExtractor.startUnpack(dialog.file, dialog.fileItems,
						dialog.destPath);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
