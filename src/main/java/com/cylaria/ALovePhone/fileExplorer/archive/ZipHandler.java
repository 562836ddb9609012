/*
 * Applies the zip worker's progress and state messages to the ZipDialog's view on the thread whose
 * looper it was created with. The worker fills bytesDone, bytesTotal and currentName before each
 * MSG_PROGRESS.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.os.Handler;
import android.os.Message;

public class ZipHandler extends Handler{

	final ZipDialog owner;
	
	public final int MSG_PROGRESS = 0;
	public final int MSG_DISMISS = 1;
	public final int MSG_DONE = 2;
	public long bytesDone = 0;
	public long bytesTotal = 0;
	public String currentName = null;
	
	public ZipHandler(ZipDialog owner) {
		super();
		this.owner = owner;
	}
	
	public void setBytesDone(long bytesDone) {
		this.bytesDone = bytesDone;
	}

	public void setCurrentName(String currentName) {
		this.currentName = currentName;
	}

	public void setBytesTotal(long bytesTotal) {
		this.bytesTotal = bytesTotal;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_PROGRESS:
			// The target shown is the explorer's current directory, the same folder startZip puts
			// the archive in.
			this.owner.view.getToText().setText(this.owner.explorer.getPathManager().getDirectory());
			this.owner.view.getFilenameText().setText(currentName);
			this.owner.view.getFilenameNumberText().setText(null);
			this.owner.view.getProgressBar().setProgress((int)bytesDone);
			this.owner.view.getProgressBar().setMax((int)bytesTotal);
			this.owner.view.getFilenameSizeText().setText(new StringBuilder()
			.append(this.owner.sizeFormatter.formatSize(bytesDone))
			.append("/").append(this.owner.sizeFormatter.formatSize(bytesTotal))
			.toString());
			// The percentage is computed in long before the cast, so 524288 of 2097152 bytes shows
			// 25%.
			this.owner.view.getSingleProgressText().setText(new StringBuilder()
					.append((int)(bytesDone*100/bytesTotal))
					.append("%").toString());
			
			break;
		case MSG_DISMISS:
			// Clearing undoes the list that startZip filled with the item being zipped.
			if (owner.explorer.getItems() != null) {
				owner.explorer.getItems().clear();
			}
			this.owner.dismiss();
			break;
		case MSG_DONE:
			this.owner.explorer.applyShortcut();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
