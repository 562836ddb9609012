/*
 * Inflates the update-linking layout and finds its mode label, content label and progress bar
 * once, in the constructor. Callers get the root view and the content label through getters, while
 * the mode label and progress bar have no getters.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class LinkingView {
	private TextView contentText;
	private TextView modeText;
	private ProgressBar progressBar;
	private View view;

	public LinkingView(Context context) {
		this.view = LayoutInflater.from(context).inflate(
				R.layout.imageviewer_update_linking, null);
		this.modeText = ((TextView) this.view
				.findViewById(R.id.imageviewer_update_choice_mode_text));
		this.contentText = ((TextView) this.view
				.findViewById(R.id.imageviewer_update_linking_content_text));
		this.progressBar = ((ProgressBar) this.view
				.findViewById(R.id.imageviewer_linking_bar));
	}

	public TextView getContentText() {
		return this.contentText;
	}

	public View getView() {
		return this.view;
	}
}
