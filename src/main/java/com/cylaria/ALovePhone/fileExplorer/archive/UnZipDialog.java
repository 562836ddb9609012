/*
 * Asks where to unpack a zip item, either the explorer's current directory or a typed path, and
 * hands the choice to ArchiveLoader.extractTo. startUnzip shows the dialog and attaches this one
 * touch listener to four views, and onTouch switches on the view id. A press (ACTION_DOWN) changes
 * a control's look and a release (ACTION_UP) acts on it. useCurrentDir carries the choice from the
 * option rows to the confirm button.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.ArchiveLoader;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.UnZipView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

public class UnZipDialog extends Dialog implements View.OnTouchListener{
	
	private FileExplorer explorer = null;
	private UnZipView layout = null;
	private ItemInfo item = null;
	private String destPath = null;
	/**
	 * Starts true, so confirming without touching either option unpacks into the current
	 * directory.
	 */
	private boolean useCurrentDir = true;
	private ArchiveLoader unzipper = null;	
	
	public UnZipDialog(FileExplorer explorer) {
		super(explorer, R.style.customDialog);
		
		this.explorer = explorer;
		layout = new UnZipView(explorer);
	}
	
	public void startUnzip(ItemInfo item) {
		
		this.item = item;
		destPath = explorer.getPathManager().getDirectory() + "/";
		
		setContentView(layout.getView());		
		show();
		
		layout.getSure().setOnTouchListener(this);
		layout.getCancel().setOnTouchListener(this);
		layout.getCurrentDirectory().setOnTouchListener(this);
		layout.getSpecifiedDirectory().setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		switch(v.getId()) {
		case R.id.fileExplorer_unZip_currentDirectory:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The path field is hidden while the current directory is chosen.
				layout.getCurrentDirectoryChoice().setBackgroundResource(R.drawable.choice_selected);
				layout.getSpecifiedDirectoryChoice().setBackgroundResource(R.drawable.choice_none);
				layout.getEditText().setVisibility(View.GONE);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				useCurrentDir = true;
			}
			
			break;
		case R.id.fileExplorer_unZip_specifiedDirectory:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getCurrentDirectoryChoice().setBackgroundResource(R.drawable.choice_none);
				layout.getSpecifiedDirectoryChoice().setBackgroundResource(R.drawable.choice_selected);
				layout.getEditText().setVisibility(View.VISIBLE);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				useCurrentDir = false;
			}
			
			break;
		case R.id.fileExplorer_unZip_sure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getSure().setBackgroundResource(R.drawable.selector_down);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getSure().setBackgroundDrawable(null);
				if (useCurrentDir) {
					dismiss();
					// The destination is read again at confirm time and ends with a slash. The
					// typed path in the other branch is used exactly as entered.
					destPath = explorer.getPathManager().getDirectory() + "/";
					unzipper = new ArchiveLoader(explorer);
					unzipper.extractTo(item, destPath);
				}
				else {
					// An empty path keeps the dialog open and fills in a default path that the
					// user can confirm or edit.
					if (layout.getEditText().getText().length() > 0) {
						dismiss();
						destPath = layout.getEditText().getText().toString();
						unzipper = new ArchiveLoader(explorer);
						unzipper.extractTo(item, destPath);
					}
					else
					{
						layout.getEditText().setText("/mnt/sdcard/");
					}
				}
					
			}
			
			break;
		case R.id.fileExplorer_unZip_cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layout.getCancel().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				layout.getCancel().setBackgroundDrawable(null);
				dismiss();
			}
			
			break;
		}

		// Returning true consumes every touch, so these views never receive click events.
		return true;
	}
}
