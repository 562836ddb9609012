/*
 * Runs the extraction of the dialog's item off the UI thread, then posts the dismiss and done
 * messages in that order.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import java.util.ArrayList;

public class UnRarWorker extends Thread{
	
	final UnRarDialog owner;
	
	public UnRarWorker(UnRarDialog owner) {
		this.owner = owner;
	}

	public void run() {
		ArrayList files = new ArrayList();
		// The root gets a trailing slash because createOutputFile appends entry names to it
		// directly.
		files.add(owner.item.getCacheFile());
		try {
			owner.extractAll(files, owner.destPath + "/");
			owner.progressHandler.sendEmptyMessage(owner.progressHandler.MSG_DISMISS);
			owner.progressHandler.sendEmptyMessage(owner.progressHandler.MSG_DONE);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
	
}
