package com.cylaria.ALovePhone.fileExplorer.archive;

public class ZipThread extends Thread{

	final ZipDialog owner;
	
	public ZipThread(ZipDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Refresh is sent only on success. On any exception the dialog is dismissed and the exception printed.
		try {
			this.owner.zipFiles(owner.files, owner.zipPath);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DONE);
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
			e.printStackTrace();
		}
		super.run();
	}
}
