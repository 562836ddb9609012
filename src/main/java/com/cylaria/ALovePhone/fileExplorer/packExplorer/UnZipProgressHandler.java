/*
 * Turns two message codes into updates on an UnZipProgressDialog's views. Code 0 writes the target
 * path and the current, total and fileName values stored through the setters. Code 1 dismisses the
 * dialog. UnZipProgressDialog.extract sets the values on its worker thread and posts code 0, and
 * UnZipThread posts code 1 when extraction ends.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.os.Handler;
import android.os.Message;

public class UnZipProgressHandler extends Handler {
final UnZipProgressDialog dialog;
	
	public final int progressMessage;
	public final int dismissMessage;
	
	public long current;
	public long total;
	public String fileName;
	
	public UnZipProgressHandler(UnZipProgressDialog dialog) {
		this.dialog = dialog;
		this.progressMessage = 0;
		this.dismissMessage = 1;
		this.current = 0;
		this.total = 0;
		this.fileName = null;
	}
	
	public void setCurrent(long current) {
		this.current = current;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setTotal(long total) {
		this.total = total;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Matches the literals 0 and 1, which equal progressMessage and dismissMessage as set in
		// the constructor.
		switch (msg.what) {
		case 0:
			this.dialog.view.getToText().setText(this.dialog.targetPath);
			this.dialog.view.getFileNameText().setText(this.fileName);
			this.dialog.view.getFileNumberText().setText(null);
			this.dialog.view.getProgressBar().setProgress((int)this.current);
			this.dialog.view.getProgressBar().setMax((int)this.total);
			this.dialog.view.getFileSizeText().setText(this.dialog.sizeFormatter.formatSize(current) + "/" +this.dialog.sizeFormatter.formatSize(this.total));
			// For example, current 262144 and total 1048576 give 262144*100/1048576 = 25%.
			this.dialog.view.getProgressSingleText().setText((int)(this.current * 100 / this.total) + "%");
			break;
		case 1:
			this.dialog.dismiss();
			break;
		}
		super.handleMessage(msg);
	}
}
