/*
 * Holds the notepad editor screen: the constructor inflates the layout once and caches its
 * file-name label, text editor and the back, save and script button rows, and the getters hand
 * these out so a caller can set the content view, fill in the file name and text, and attach
 * listeners.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NotepadView {

	private View rootView = null;
	private LinearLayout backButton = null;
	private LinearLayout saveButton = null;
	private TextView saveNameText = null;
	private ImageView saveIcon = null;
	private LinearLayout scriptButton = null;
	private TextView scriptNameText = null;
	private ImageView scriptIcon = null;
	private TextView fileNameText = null;
	private EditText contentEditText = null;

	/**
	 * Inflating with a null parent means the layout root's own layout_ attributes are not applied;
	 * the container that receives getRootView decides its size.
	 */
	public NotepadView(Context context) {
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.notepad, null);

		fileNameText = (TextView) rootView.findViewById(R.id.notepad_file_name);
		saveNameText = (TextView) rootView.findViewById(R.id.notepad_save_name);
		contentEditText = (EditText) rootView
				.findViewById(R.id.notepad_edittext);
		saveIcon = (ImageView) rootView.findViewById(R.id.notepad_save_icon);
		saveButton = (LinearLayout) rootView.findViewById(R.id.notepad_save);
		backButton = (LinearLayout) rootView.findViewById(R.id.notepad_back);
		scriptButton = (LinearLayout) rootView
				.findViewById(R.id.notepad_script);
		saveNameText = (TextView) rootView.findViewById(R.id.notepad_save_name);
		saveIcon = (ImageView) rootView.findViewById(R.id.notepad_save_icon);

	}

	public View getRootView() {
		return this.rootView;
	}

	public TextView getFileNameText() {
		return fileNameText;
	}

	/**
	 * The document text lives only in this EditText; the class keeps no copy of it.
	 */
	public EditText getEditText() {
		return contentEditText;
	}

	public LinearLayout getBackButton() {
		return backButton;
	}

	public LinearLayout getSaveButton() {
		return saveButton;
	}

	public LinearLayout getScriptButton() {
		return scriptButton;
	}

}
