/*
 * Inflates the progress layout for unpacking an archive and keeps references to its views. These
 * are the destination text, file name, file count, progress bar, size text, percentage text and
 * cancel button. UnRaringHandler reaches them through dialog.unpackView and writes each progress
 * report into them.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UnRaringView {

	private View rootView;
	
	private TextView toText;
	private TextView fileNameText;
	private TextView fileNumberText;
	private ProgressBar progressBar;
	private TextView fileSizeText;
	private TextView progressSingleText;
	private LinearLayout cancelButton;
	private TextView cancelNameText;
	
	public UnRaringView(Context context) {
		this.rootView = null;
		
		this.toText = null;
		this.fileNameText = null;
		this.fileNumberText = null;
		this.progressBar = null;
		this.fileSizeText = null;
		this.progressSingleText = null;
		this.cancelButton = null;
		this.cancelNameText = null;
		
		// The tree is detached because the parent is null, and it is meant to be passed to a
		// dialog's setContentView. All lookups below search it.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.packexplorer_unraring, null);
		
		this.toText = (TextView)this.rootView.findViewById(R.id.packExplorer_unRaring_to);
		this.fileNameText = (TextView)this.rootView.findViewById(R.id.packExplorer_unRaring_filename);
		this.fileNumberText = (TextView)this.rootView.findViewById(R.id.packExplorer_unRaring_filename_number);
		this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.packExplorer_unRaring_progressbar_number);
		this.fileSizeText = (TextView)this.rootView.findViewById(R.id.packExplorer_unRaring_filename_size);
		this.progressSingleText = (TextView)this.rootView.findViewById(R.id.packExplorer_unRaring_progress_single);
		// The cancel button is exposed through getCancelButton, but cancelNameText has no getter
		// and is used only here.
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_unRaring_cancel);
		this.cancelNameText = (TextView)this.rootView.findViewById(R.id.packExplorer_unRaring_cancel_name);
		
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
