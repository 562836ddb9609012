/*
 * Runs UnZipProgressDialog.extract on its own thread with "/" added to the target path. It then
 * always posts the dismiss message, after success, cancellation or an IOException.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import java.io.IOException;

public class UnZipThread extends Thread {
	final UnZipProgressDialog dialog;
	
	public UnZipThread(UnZipProgressDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void run() {
		try {
			this.dialog.extract( this.dialog.archive, this.dialog.targetPath + "/", this.dialog.files);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.dialog.handler.sendEmptyMessage(this.dialog.handler.dismissMessage);
		super.run();
	}
}
