/*
 * Confirmation dialog, drawn from a CoverView, for extracting an archive into a destination path.
 * It is filled either by PackFileLoader's setters or by showDialog; confirming dismisses it and
 * starts zip or rar extraction, chosen by the archive's extension, while cancelling only dismisses
 * it. UnzipHandler reads its package-private fields, and sendRefreshMessage posts the message that
 * handler acts on.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;
import com.cylaria.ALovePhone.fileExplorer.view.CoverView;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.util.ArrayList;

public class UnzipDialog extends Dialog implements View.OnTouchListener {
	PackExplorer owner = null;

	private CoverView coverView = null;

	/**
	 * Must equal the case value UnzipHandler checks, 2.
	 */
	public final int refreshMessage = 2;

	public UnzipDialog(PackExplorer context) {
		super(context, R.style.customDialog);

		owner = context;
		coverView = new CoverView(context);
		fileUtils = new ShellFileManager();
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// messages sent from LoaderThread are handled on that thread.
		handler = new UnzipHandler(this);
	}

	ArrayList selectedItems = null;
	ArrayList fileItems = null;
	String destPath = null;
	File file = null;
	String extension = null;
	ShellFileManager fileUtils = null;
	UnZipProgressDialog zipExtractor = null;
	UnpackDialog rarExtractor = null;
	private UnzipHandler handler = null;

	public void sendRefreshMessage() {
		handler.sendEmptyMessage(refreshMessage);
	}

	/**
	 * fileItem is only used for the path shown in the label; selectedItems is left unchanged, so
	 * confirming extracts fileItems.
	 */
	public void showDialog(FileItem fileItem, File archive, String destPath,
			ArrayList fileItems) {
		this.fileItems = fileItems;
		this.destPath = destPath;
		this.file = archive;
		setContentView(coverView.getRootView());
		this.show();
		coverView.getFileText().setText(fileItem.getFile().getPath());
		coverView.getSureLayout().setOnTouchListener(this);
		coverView.getCancelLayout().setOnTouchListener(this);

	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public void setSelectedItems(ArrayList selectedItems) {
		this.selectedItems = selectedItems;
	}

	public void setFileItems(ArrayList fileItems) {
		this.fileItems = fileItems;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.fileExplorer_cover_sure:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				coverView.getSureLayout().setBackgroundResource(
						R.drawable.button_selected);
				coverView.getSureNameText().setTextColor(Color.WHITE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				coverView.getSureLayout().setBackgroundResource(
						R.drawable.button_none);
				coverView.getSureNameText().setTextColor(
						Color.parseColor("#24364f"));
				dismiss();

				fileUtils = new ShellFileManager();
				extension = fileUtils.extension(file);
				// Extensions are compared ignoring case against ".zip" and ".rar"; any other value
				// just dismisses the dialog.
				if (extension.equalsIgnoreCase(".zip")) {
					zipExtractor = new UnZipProgressDialog(owner);
					zipExtractor.startUnZip(file, fileItems, destPath);
				} else if (extension.equalsIgnoreCase(".rar")) {
					rarExtractor = new UnpackDialog(owner);
					rarExtractor.startUnpack(file, fileItems, destPath);
				}
			}
			break;
		case R.id.fileExplorer_cover_cancel:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				coverView.getCancelLayout().setBackgroundResource(
						R.drawable.button_selected);
				coverView.getCancelNameText().setTextColor(Color.WHITE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				coverView.getCancelLayout().setBackgroundResource(
						R.drawable.button_none);
				coverView.getCancelNameText().setTextColor(
						Color.parseColor("#24364f"));
				this.dismiss();
			}
			break;
		}
		// Returning true keeps the following events of each gesture coming to this listener after
		// ACTION_DOWN.
		return true;
	}

}
