/*
 * Inflates the search layout once and holds the folder label, the keyword input, the
 * include-subfolders row with its mark, and the search and cancel buttons. The caller shows the
 * folder in pathView and reads the keyword from searchInput. The include choice has to live in the
 * caller's own state, because includeCheck is only an image and keeps no checked value.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Search dialog: the folder searched, the keyword input, an include-subfolders mark, and search and cancel buttons.
 */
public class SearchDialogView {

	private View view = null;
	private TextView pathView = null;
	private EditText searchInput = null;
	private LinearLayout includeRow = null;
	private ImageView includeCheck = null;
	private LinearLayout searchButton = null;
	private LinearLayout cancelButton = null;

	public SearchDialogView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_search, null);
		pathView = (TextView) view.findViewById(R.id.fileExplorer_search_path);
		searchInput = (EditText) view.findViewById(R.id.fileExplorer_search_input);
		includeRow = (LinearLayout) view.findViewById(R.id.fileExplorer_search_include);
		includeCheck = (ImageView) view.findViewById(R.id.fileExplorer_search_include_check);
		// This id has no suffix and belongs to the search button; the dialog root is getView().
		searchButton = (LinearLayout) view.findViewById(R.id.fileExplorer_search);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileExplorer_search_cancel);
	}

	public View getView() {
		return view;
	}

	public TextView getPathView() {
		return pathView;
	}

	public EditText getSearchInput() {
		return searchInput;
	}

	public LinearLayout getIncludeRow() {
		return includeRow;
	}

	public ImageView getIncludeCheck() {
		return includeCheck;
	}

	public LinearLayout getSearchButton() {
		return searchButton;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
