package com.cylaria.ALovePhone.fileExplorer;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.fileExplorer.archive.UnRarDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.UnzipDialog;
import com.cylaria.ALovePhone.common.process.ItemInfo;


/**
 * Handles ArchiveCoverDialog's trigger. It reads and writes that dialog's package fields.
 */
public class ArchiveHandler extends Handler {
	
	final ArchiveCoverDialog dialog;
	
	public ArchiveHandler (final ArchiveCoverDialog dialog){
		this.dialog = dialog;
	}
	
	public void handleMessage (Message msg) {
		// Runs for every message, so dialog.entry must be non-null whatever msg.what is.
		dialog.extension = dialog.explorer.getFileScanner().extension(dialog.entry.getCacheFile());
		switch (msg.what) {
		case 2:
			
			// With a selection, one cover dialog opens for the first selected item: its confirm
			// extracts the whole archive and its cancel extracts nothing. Without one, extraction
			// starts directly.
			if (dialog.selectedFiles != null) {
				ArchiveCoverDialog dialogHelper = new ArchiveCoverDialog(dialog.explorer);
				dialogHelper.showCover((ItemInfo) dialog.selectedFiles.get(0), dialog.targetPath, dialog.entry);
			}
			else {
				if (dialog.extension.equalsIgnoreCase(".zip")) {	
					dialog.zipExtractor = new UnzipDialog(dialog.explorer);
					dialog.zipExtractor.startUnzip(dialog.entry,dialog.targetPath);
				}
				else if (dialog.extension.equalsIgnoreCase(".rar")) {
					dialog.rarExtractor = new UnRarDialog(dialog.explorer); 
					dialog.rarExtractor.startUnRar(dialog.entry,dialog.targetPath);
				}
			}
			
			break;
		}
		super.handleMessage(msg);
	}
}
