/*
 * Inflates the rename layout and keeps the title, the name input, the two buttons and the label
 * inside the sure button. Nothing is filled in here. The caller sets the title and label, reads
 * the typed name from getInput and wires both buttons.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Rename dialog: title, name input, and sure and cancel buttons.
 */
public class RenameDialogView {

	private View view = null;
	private TextView title = null;
	private EditText input = null;
	private LinearLayout sureButton = null;
	private TextView sureLabel = null;
	private LinearLayout cancelButton = null;

	public RenameDialogView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_rename, null);
		title = (TextView) view.findViewById(R.id.fileExplorer_rename_title);
		input = (EditText) view.findViewById(R.id.fileExplorer_rename_input);
		sureButton = (LinearLayout) view.findViewById(R.id.fileExplorer_rename_sure);
		// sureLabel is the text inside sureButton. It is exposed separately so the wording can be
		// changed, while clicks go to sureButton.
		sureLabel = (TextView) view.findViewById(R.id.fileExplorer_rename_sure_name);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileExplorer_rename_cancel);
	}

	public View getView() {
		return view;
	}

	public TextView getTitle() {
		return title;
	}

	public EditText getInput() {
		return input;
	}

	public LinearLayout getSureButton() {
		return sureButton;
	}

	public TextView getSureLabel() {
		return sureLabel;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
