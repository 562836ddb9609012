/*
 * Inflates the extract-options dialog. It offers two directory rows, current and specified, each
 * pairing a container with a label and a choice image, plus an edit box and confirm and cancel
 * containers. The class keeps no selection state. Marking the chosen row, for example through the
 * choice images, and reading the typed text through getEditText are left to callers. Every widget
 * is looked up once in the constructor.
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
 * Class:UnZipView
 *
 * Desc: 解压缩对话框视图类，包括顶部、当前目录、指定目录、编辑框、确定按钮、取消按钮。
 *
 */

public class UnZipView {

	private View view = null;

	private TextView top = null;

	/**
	 * The container is the listener target and the choice image is returned separately, so callers
	 * can change that image to show which row is active.
	 */
	private LinearLayout currentDirectory = null;
	private TextView currentDirectoryName = null;
	private ImageView currentDirectoryChoice = null;

	/**
	 * This row mirrors the current-directory row: a container, a label and a choice image.
	 */
	private LinearLayout specifiedDirectory = null;
	private TextView specifiedDirectoryName = null;
	private ImageView specifiedDirectoryChoice = null;

	/**
	 * Nothing here checks the entered text; an empty entry reaches callers as an empty string.
	 */
	private EditText editText = null;

	private LinearLayout sure = null;
	private TextView sureName = null;

	private LinearLayout cancel = null;
	private TextView cancelName = null;

	public UnZipView(Context context) {
		// With a null parent the root's layout_ attributes are ignored, so the dialog window sizes
		// the view.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_unzip, null);
		top = (TextView) view.findViewById(R.id.fileExplorer_unZip_top);
		currentDirectory = (LinearLayout) view.findViewById(R.id.fileExplorer_unZip_currentDirectory);
		currentDirectoryName = (TextView) view.findViewById(R.id.fileExplorer_unZip_currentDirectory_name);
		currentDirectoryChoice = (ImageView) view.findViewById(R.id.fileExplorer_unZip_currentDirectory_choice);

		specifiedDirectory = (LinearLayout) view.findViewById(R.id.fileExplorer_unZip_specifiedDirectory);
		specifiedDirectoryName = (TextView) view.findViewById(R.id.fileExplorer_unZip_specifiedDirectory_name);
		specifiedDirectoryChoice = (ImageView) view.findViewById(R.id.fileExplorer_unZip_specifiedDirectory_choice);

		// The cast requires an EditText or a subclass for this id; any other widget type throws
		// ClassCastException here.
		editText = (EditText) view.findViewById(R.id.fileExplorer_unZip_editText);

		sure = (LinearLayout) view.findViewById(R.id.fileExplorer_unZip_sure);
		sureName = (TextView) view.findViewById(R.id.fileExplorer_unZip_sure_name);
		cancel = (LinearLayout) view.findViewById(R.id.fileExplorer_unZip_cancel);
		cancelName = (TextView) view.findViewById(R.id.fileExplorer_unZip_cancel_name);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getCurrentDirectory() {
		return currentDirectory;
	}

	/**
	 * Returns the same image on every call, so a change made for one row stays until a caller
	 * changes it back.
	 */
	public ImageView getCurrentDirectoryChoice() {
		return currentDirectoryChoice;
	}

	public LinearLayout getSpecifiedDirectory() {
		return specifiedDirectory;
	}

	public ImageView getSpecifiedDirectoryChoice() {
		return specifiedDirectoryChoice;
	}

	public EditText getEditText() {
		return editText;
	}

	public LinearLayout getSure() {
		return sure;
	}

	public LinearLayout getCancel() {
		return cancel;
	}

}
