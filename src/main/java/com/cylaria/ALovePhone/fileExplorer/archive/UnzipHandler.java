/*
 * Receives progress and state messages from the unzip worker and applies them to the UnzipDialog's
 * view on the thread whose looper it was created with. Before each MSG_PROGRESS the worker stores
 * bytes done, total and entry name in the public fields.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.os.Handler;
import android.os.Message;

public class UnzipHandler extends Handler{

	final UnzipDialog owner;
	
	public final int MSG_PROGRESS = 0;
	public final int MSG_DISMISS = 1;
	public final int MSG_DONE = 2;
	public long bytesDone = 0;
	public long bytesTotal = 0;
	public String currentName = null;

	public UnzipHandler(UnzipDialog owner) {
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
			this.owner.layout.getTo().setText(this.owner.destPath);
			this.owner.layout.getFileName().setText(this.currentName);
			this.owner.layout.getFileNumber().setText(null);
			// Values are cast to int for the bar; the percentage is computed in long first, so
			// 262144 of 1048576 bytes shows 25%.
			this.owner.layout.getProgressBar().setProgress((int)bytesDone);
			this.owner.layout.getProgressBar().setMax((int)bytesTotal);
			this.owner.layout.getFileSize().setText(new StringBuilder()
			.append(this.owner.sizeFormatter.formatSize(bytesDone))
			.append("/").append(this.owner.sizeFormatter.formatSize(bytesTotal))
			.toString());
			this.owner.layout.getProgressSingle().setText(new StringBuilder()
					.append((int)(bytesDone*100/bytesTotal))
					.append("%").toString());
			
			break;
		case MSG_DISMISS:
			this.owner.dismiss();
			break;
		// Sent after extraction ends or by a cancel, and asks the explorer to applyShortcut.
		case MSG_DONE:
			this.owner.explorer.applyShortcut();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
