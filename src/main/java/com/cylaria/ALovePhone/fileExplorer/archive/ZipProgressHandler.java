/*
 * Carries zip progress from the worker thread to the ZipProgressDialog views. The worker stores
 * done, total and fileName through the setters and posts MSG_PROGRESS, which copies them into the
 * layout with the current directory as the target. MSG_DISMISS closes the dialog, and MSG_DONE
 * follows it in the worker's order.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.os.Handler;
import android.os.Message;

public class ZipProgressHandler extends Handler{
	
	public final int MSG_PROGRESS = 0;
	public final int MSG_DISMISS = 1;
	public final int MSG_DONE = 2;
	
	public long done = 0;
	public long total = 0;
	public String fileName = null;
	final ZipProgressDialog dialog;

	public ZipProgressHandler(ZipProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void setDone(long done) {
		this.done = done;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	@Override
	public void handleMessage(Message msg) {		
		switch (msg.what) {
		case MSG_PROGRESS:
			dialog.layout.getToText().setText(dialog.explorer.getPathManager().getDirectory());
			dialog.layout.getFilenameText().setText(fileName);
			dialog.layout.getFilenameNumberText().setText(null);
			dialog.layout.getProgressBar().setProgress((int)done);
			dialog.layout.getProgressBar().setMax((int)total);
			dialog.layout.getFilenameSizeText().setText(dialog.sizeFormatter.formatSize(done) + "/" + dialog.sizeFormatter.formatSize(total));
			// The percentage is done times 100 over total in long arithmetic, so 1048576 of
			// 4194304 gives 25%.
			dialog.layout.getSingleProgressText().setText((int)((this.done * 100) / total) + "%");
			break;
		case MSG_DISMISS:
			dialog.dismiss();
			break;
		case MSG_DONE:
			// Leaves multi-select and lists the folder again, so the new archive shows (as DeleteTask
			// does: ChoiceDialog.setSingleChoice would only redraw the old list).
			dialog.explorer.setMultiSelect(false);
			dialog.explorer.applyShortcut();
			break;
		}	
		
		super.handleMessage(msg);
	}

}
