/*
 * Asks where the selected archive entries should be extracted and then starts the extraction.
 * showWithFiles stores the chosen items and the archive, shows the layout and registers this class
 * as the touch listener of four controls. onTouch runs a two-way choice between the explorer's
 * current directory and a typed path. On confirm it closes the dialog and hands the archive, items
 * and destination to a new PackFileLoader.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

import java.io.File;
import java.util.ArrayList;

public class UnZipDialog extends Dialog implements View.OnTouchListener {
	
	private PackExplorer explorer = null;
	private UnZipView view = null;
	
	private ArrayList files = null;
	private String targetPath = null;
	/**
	 * Starts true, so confirming without touching either option extracts into the explorer's
	 * current directory.
	 */
	private boolean useCurrentDirectory = true;
	private PackFileLoader unZipTask = null;
	
	private File archive = null;
	
	public UnZipDialog(PackExplorer explorer) {
		super(explorer, R.style.customDialog);
		
		this.explorer = null;
		this.view = null;
		
		this.files = null;
		this.targetPath = null;
		this.useCurrentDirectory = true;
		this.unZipTask = null;
		
		this.archive = null;
		
		this.explorer = explorer;
		this.view = new UnZipView(explorer);
		
		this.files = new ArrayList();
		
	}
	
	public void showWithFiles(ArrayList files, String archivePath) {
		this.files = files;
		this.archive = new File(archivePath);
		this.setContentView(this.view.getRootView());
		this.show();
		// The listeners are attached after show() and again on each showWithFiles call, replacing
		// any earlier listener on the same views.
		this.view.getSureButton().setOnTouchListener(this);
		this.view.getCancelButton().setOnTouchListener(this);
		this.view.getCurrentDirectoryLayout().setOnTouchListener(this);
		this.view.getSpecifiedDirectoryLayout().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each control paints its pressed or selected look on ACTION_DOWN and commits on
		// ACTION_UP. So a gesture that never reaches UP changes the marks but leaves
		// useCurrentDirectory as it was.
		switch (view.getId()) {
		case R.id.packExplorer_unZip_currentDirectory:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getCurrentDirectoryChoice().setBackgroundResource(R.drawable.choice_selected);
				this.view.getSpecifiedDirectoryChoice().setBackgroundResource(R.drawable.choice_none);
				this.view.getPathEdit().setVisibility(View.GONE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.useCurrentDirectory = true;
			}
			break;
		case R.id.packExplorer_unZip_specifiedDirectory:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getCurrentDirectoryChoice().setBackgroundResource(R.drawable.choice_none);
				this.view.getSpecifiedDirectoryChoice().setBackgroundResource(R.drawable.choice_selected);
				this.view.getPathEdit().setVisibility(View.VISIBLE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.useCurrentDirectory = false;	
			}
			break;
		case R.id.packExplorer_unZip_sure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getSureButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getSureButton().setBackgroundDrawable(null);
				if (this.useCurrentDirectory) {
					this.dismiss();
					// Adds "/" to the directory from prefs, so for example "a/b" becomes "a/b/".
					this.targetPath = this.explorer.getPrefs().getDirectory() + "/";
					this.unZipTask = new PackFileLoader(this.explorer);
					this.unZipTask.startUnzip( archive, this.files, this.targetPath);
				} else if (this.view.getPathEdit().getText().length() > 0){
					this.dismiss();
					this.targetPath = this.view.getPathEdit().getText().toString();
					this.unZipTask = new PackFileLoader(this.explorer);
					this.unZipTask.startUnzip(archive, this.files, this.targetPath);
				} else {
					// With the path field empty, the dialog stays open and the field gets a
					// default path, so a second confirm extracts there.
					this.view.getPathEdit().setText("/mnt/sdcard/");
				}
			}
			break;
		case R.id.packExplorer_unZip_cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.view.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.view.getCancelButton().setBackgroundDrawable(null);
				this.dismiss();
			}
			break;
		}
		// Returning true consumes every event, so the same view also receives the ACTION_UP that
		// follows its ACTION_DOWN.
		return true;
	}
	
	
	
}
