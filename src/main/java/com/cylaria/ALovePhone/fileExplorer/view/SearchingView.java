/*
 * Inflates the layout shown during a search and keeps its folder label and cancel button. The
 * caller puts the folder in pathView and attaches the stop action to cancel; this class sets no
 * text or listener.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Shown while searching: the folder being searched and a cancel button.
 */
public class SearchingView {

	private View view = null;
	private TextView pathView = null;
	private LinearLayout cancel = null;

	public SearchingView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_searching, null);
		pathView = (TextView) view.findViewById(R.id.fileExplorer_searching_path);
		cancel = (LinearLayout) view.findViewById(R.id.fileExplorer_searching_cancel);
	}

	public View getView() {
		return view;
	}

	public TextView getPathView() {
		return pathView;
	}

	public LinearLayout getCancel() {
		return cancel;
	}
}
