package com.cylaria.ALovePhone.fileExplorer.archive;

/**
 * Runs zipFiles off the UI thread; if it throws, only the dismiss message is sent.
 */
public class ZipWorker extends Thread{
	
	final ZipProgressDialog owner;
	
	public ZipWorker(ZipProgressDialog owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			owner.zipFiles(owner.files, owner.zipPath);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DONE);
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
		}
		super.run();
	}

}
