/*
 * Asks for the name of a new zip archive and starts ZipProgressDialog to build it inside the
 * explorer's current directory. setupDialog shows the dialog with the folder's own name prefilled.
 * Confirming with a non-empty name starts zipping and dismisses this dialog, while cancel only
 * dismisses it.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.BatchZipView;

public class ZipNameDialog extends Dialog implements View.OnTouchListener{
	
	private FileExplorer explorer = null;
	private BatchZipView layout = null;
	private ZipProgressDialog zipDialog = null;
	
	public ZipNameDialog(FileExplorer explorer) {
		super(explorer, R.style.customDialog);
		this.explorer = explorer;
		layout = new BatchZipView(explorer);
	}
	
	public void setupDialog() {

		setContentView(layout.getRootView());
		show();
				
		layout.getConfirmLayout().setOnTouchListener(this);
		layout.getCancelLayout().setOnTouchListener(this);
		
		String path = explorer.getPathManager().getDirectory();
		// Takes the text after the last slash, so /mnt/sdcard/Music gives Music. A path ending in
		// a slash gives an empty name.
		String name = path.substring(path.lastIndexOf("/") + 1);
		layout.getEditText().setText(name);
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {
		case R.id.fileExplorer_batchZip_confirm:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getConfirmLayout().setBackgroundResource(R.drawable.selector_down);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getConfirmLayout().setBackgroundDrawable(null);
				if (layout.getEditText().length() > 0) {
					zipDialog = new ZipProgressDialog(explorer);
					// With the name Music in /mnt/sdcard/Music, the archive path is
					// /mnt/sdcard/Music/Music.zip. A new progress dialog is made on each confirm.
					zipDialog.startZip(explorer.getPathManager().getDirectory() + "/" + layout.getEditText().getText().toString() + ".zip");
					dismiss();
				}
			}
			
			break;
		case R.id.fileExplorer_batchZip_cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getCancelLayout().setBackgroundDrawable(null);
				dismiss();
			}
			
			break;
		}

		return true;
	}

}
