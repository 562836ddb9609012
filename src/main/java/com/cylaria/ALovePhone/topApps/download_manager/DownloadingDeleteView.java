/*
 * Inflates the delete layout and caches its determine and cancel containers and their labels,
 * exposing the root and both containers so a caller can show the view and attach click handling to
 * each button.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadingDeleteView {
	
	private View view = null;
	private LinearLayout determineButton = null;
	private TextView determineText = null;
	private LinearLayout cancelButton = null;
	private TextView cancelText = null;
	
	public DownloadingDeleteView(Context context) {
		super();
		// The root comes back with no parent, so nothing appears until a caller adds it to a
		// window or layout; each cast below must match the layout's element type or this
		// constructor throws.
		view = LayoutInflater.from(context).inflate(R.layout.download_downloading_delete, null);
		determineButton = (LinearLayout)view.findViewById(R.id.download_downloading_delete_determine);
		determineText = (TextView)view.findViewById(R.id.download_downloading_delete_determine_text);
		cancelButton = (LinearLayout)view.findViewById(R.id.download_downloading_delete_cancel);
		cancelText = (TextView)view.findViewById(R.id.download_downloading_delete_cancel_text);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getDetermineButton() {
		return determineButton;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
