/*
 * Turns two message codes into updates on an UnpackDialog's views. Code 0 copies the current,
 * total and fileName values, stored earlier through the setters, onto the progress views. Code 1
 * dismisses the dialog. The Handler handles messages on the Looper thread it was built on, so a
 * worker thread can set the values and then post code 0.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.os.Handler;
import android.os.Message;

public class UnRaringHandler extends Handler {

	final UnpackDialog dialog;
	
	public final int progressMessage;
	public final int dismissMessage;
	
	public long current;
	public long total;
	public String fileName;
	
	public UnRaringHandler(UnpackDialog dialog) {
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
		// the constructor. Any other code reaches only the base handler.
		switch (msg.what) {
		case 0:
			this.dialog.unpackView.getToText().setText(this.dialog.targetDir);
			this.dialog.unpackView.getFileNameText().setText(this.fileName);
			this.dialog.unpackView.getFileNumberText().setText(null);
			this.dialog.unpackView.getProgressBar().setProgress((int)this.current);
			this.dialog.unpackView.getProgressBar().setMax((int)this.total);
			this.dialog.unpackView.getFileSizeText().setText(this.dialog.sizeFormatter.formatSize(current) + "/" + this.dialog.sizeFormatter.formatSize(this.total));
			// Skips the percentage when total is 0 so there is no division by zero. For example,
			// current 512 and total 2048 give 512*100/2048 = 25%.
			if(this.total > 0)
				this.dialog.unpackView.getProgressSingleText().setText((int)(this.current * 100 / this.total) + "%");
			break;
		case 1:
			this.dialog.dismiss();
			break;
		}
		super.handleMessage(msg);
	}
	
}
