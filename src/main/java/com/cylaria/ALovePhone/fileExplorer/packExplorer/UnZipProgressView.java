/*
 * Inflates the zip progress layout and keeps references to its destination text, file name, file
 * count, progress bar, size text, percentage text and cancel button. UnZipProgressHandler writes
 * each report into these views through the getters. UnZipProgressDialog uses the root as its
 * content and listens to the cancel button, whose id it matches in onTouch.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UnZipProgressView {

	private View rootView;
	
	private TextView topText;
	private TextView toText;
	private TextView fileNameText;
	private TextView fileNumberText;
	private ProgressBar progressBar;
	private TextView fileSizeText;
	private TextView progressSingleText;
	private LinearLayout cancelButton;
	private TextView cancelNameText;
	
	public UnZipProgressView(Context context) {
		this.rootView = null;
		
		this.toText = null;
		this.fileNameText = null;
		this.fileNumberText = null;
		this.progressBar = null;
		this.fileSizeText = null;
		this.progressSingleText = null;
		this.cancelButton = null;
		this.cancelNameText = null;
		
		// The tree is detached because the parent is null, and UnZipProgressDialog sets it as
		// content. All lookups below search it.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.packexplorer_unziping, null);
		
		// topText uses an id from the fileExplorer prefix, unlike the others, and has no getter.
		this.topText = (TextView)this.rootView.findViewById(R.id.fileExplorer_unZiping_top);
		this.toText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZiping_to);
		this.fileNameText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZiping_filename);
		this.fileNumberText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZiping_filename_number);
		this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.packExplorer_unZiping_progressbar_number);
		this.fileSizeText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZiping_filename_size);
		this.progressSingleText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZiping_progress_single);
		// UnZipProgressDialog.onTouch compares the touched view's id with this button's id to
		// handle cancel.
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_unZiping_cancel);
		this.cancelNameText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZiping_cancel_name);
		
	}

	public View getRootView() {
		return rootView;
	}

	public TextView getToText() {
		return toText;
	}

	public TextView getFileNameText() {
		return fileNameText;
	}

	public TextView getFileNumberText() {
		return fileNumberText;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getFileSizeText() {
		return fileSizeText;
	}

	public TextView getProgressSingleText() {
		return progressSingleText;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
