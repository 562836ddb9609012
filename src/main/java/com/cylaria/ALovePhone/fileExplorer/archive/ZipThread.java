package com.cylaria.ALovePhone.fileExplorer.archive;

public class ZipThread extends Thread{

	final ZipDialog owner;
	
	public ZipThread(ZipDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Dismiss and refresh are sent only on success. Any exception is just printed.
		try {
			this.owner.zipFiles(owner.files, owner.zipPath);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
