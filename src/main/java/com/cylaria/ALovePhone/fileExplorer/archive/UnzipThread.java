/*
 * Runs extraction away from the dialog's thread, then has the handler close the dialog and send
 * MSG_DONE. The trailing slash is needed because extract joins the path and entry names directly.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import java.io.IOException;

public class UnzipThread extends Thread {

	final UnzipDialog owner;
	public UnzipThread(UnzipDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			this.owner.extract(owner.item.getCacheFile().getPath(), 
					owner.destPath + "/");
			owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
			owner.handler.sendEmptyMessage(owner.handler.MSG_DONE);
		} catch (IOException e) {
			e.printStackTrace();
			// After a cancel, onTouch has already dismissed the dialog and asked for the reload.
			if (owner.isShowing()) {
				owner.handler.sendEmptyMessage(owner.handler.MSG_DISMISS);
				owner.handler.sendEmptyMessage(owner.handler.MSG_DONE);
			}
		}
		
		super.run();
	}

}
