/*
 * Inflates the paste progress layout and keeps its five parts, which the caller updates as a copy
 * goes on: the name, the bar, and the two texts for size and percentage. No text or progress value
 * is set here, so every value shown comes from the caller.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Paste progress: file name, progress bar, copied size and percentage, and a cancel button.
 */
public class PasteProgressView {

	private View view = null;
	private TextView fileName = null;
	private ProgressBar progressBar = null;
	private TextView sizeText = null;
	private TextView percentText = null;
	private LinearLayout cancelButton = null;

	public PasteProgressView(Context context) {
		// Inflated with a null root, so the layout parameters on the root tag only take effect
		// once the view is added to a parent.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_paste, null);
		fileName = (TextView) view.findViewById(R.id.fileExplorer_paste_name);
		progressBar = (ProgressBar) view.findViewById(R.id.fileExplorer_paste_progress);
		sizeText = (TextView) view.findViewById(R.id.fileExplorer_paste_size);
		percentText = (TextView) view.findViewById(R.id.fileExplorer_paste_percent);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileExplorer_paste_cancel);
	}

	public View getView() {
		return view;
	}

	public TextView getFileName() {
		return fileName;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getSizeText() {
		return sizeText;
	}

	public TextView getPercentText() {
		return percentText;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
