/*
 * Carries extraction progress from the worker thread to the dialog's views. The worker stores
 * done, total and fileName through the setters and then posts MSG_PROGRESS, which copies them into
 * the UnRarDialog layout. MSG_DISMISS closes the dialog, and MSG_DONE calls the explorer's
 * applyShortcut.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.os.Handler;
import android.os.Message;

public class UnRarProgressHandler extends Handler{
	
	public final int MSG_PROGRESS = 0;
	public final int MSG_DISMISS = 1;
	public final int MSG_DONE = 2;
	
	public long done = 0;
	public long total = 0;
	public String fileName = null;
	final UnRarDialog dialog;

	public UnRarProgressHandler(UnRarDialog dialog) {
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
			dialog.layout.getTo().setText(dialog.destPath);
			dialog.layout.getFileName().setText(fileName);
			dialog.layout.getFileNumber().setText(null);
			dialog.layout.getProgressBar().setProgress((int)done);
			dialog.layout.getProgressBar().setMax((int)total);
			dialog.layout.getFileSize().setText(dialog.sizeFormatter.formatSize(done) + "/" + dialog.sizeFormatter.formatSize(total));
			// A zero total shows 100%. Otherwise, for example, done 262144 of total 1048576 gives
			// 25%.
			dialog.layout.getProgressSingle().setText((total == 0 ? 100 : (int)((this.done * 100) / total)) + "%");
			break;
		case MSG_DISMISS:
			dialog.dismiss();
			break;
		case MSG_DONE:
			dialog.explorer.applyShortcut();
			break;
		}	
		
		super.handleMessage(msg);
	}

}
