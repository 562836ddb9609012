/*
 * Inflates the permission layout and holds its two alternate faces. The editing face has nine
 * marks, user, group and others against read, write and execute, with sure and cancel buttons. The
 * warning face has a text and one button. The caller sets which face is visible, what each mark
 * shows and what the buttons do; this class only finds the views once.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Permission editor: read, write and execute marks for user, group and others, or a warning when the mount is read-only.
 */
public class PermissionDialogView {

	private View view = null;
	/**
	 * Container of the mark grid. Per the class comment, warningLayout takes its place when the
	 * mount is read-only, and the caller sets the visibility of both.
	 */
	private LinearLayout permissionLayout = null;
	private ImageView userRead = null;
	private ImageView userWrite = null;
	private ImageView userExecute = null;
	private ImageView groupRead = null;
	private ImageView groupWrite = null;
	private ImageView groupExecute = null;
	private ImageView otherRead = null;
	private ImageView otherWrite = null;
	private ImageView otherExecute = null;
	private LinearLayout permissionButtons = null;
	private LinearLayout sureButton = null;
	private LinearLayout cancelButton = null;
	private LinearLayout warningLayout = null;
	private TextView warningText = null;
	private LinearLayout warningButton = null;

	public PermissionDialogView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_permission, null);
		permissionLayout = (LinearLayout) view.findViewById(R.id.fileExplorer_root_permission);
		// In Unix mode terms the marks stand for 0400, 0200 and 0100 for user; 040, 020 and 010
		// for group; and 04, 02 and 01 for others. Marks for user read and write plus group and
		// others read therefore correspond to 0644.
		userRead = (ImageView) view.findViewById(R.id.fileExplorer_root_user_read);
		userWrite = (ImageView) view.findViewById(R.id.fileExplorer_root_user_write);
		userExecute = (ImageView) view.findViewById(R.id.fileExplorer_root_user_execution);
		groupRead = (ImageView) view.findViewById(R.id.fileExplorer_root_group_read);
		groupWrite = (ImageView) view.findViewById(R.id.fileExplorer_root_group_write);
		groupExecute = (ImageView) view.findViewById(R.id.fileExplorer_root_group_execution);
		otherRead = (ImageView) view.findViewById(R.id.fileExplorer_root_other_read);
		otherWrite = (ImageView) view.findViewById(R.id.fileExplorer_root_other_write);
		otherExecute = (ImageView) view.findViewById(R.id.fileExplorer_root_other_execution);
		permissionButtons = (LinearLayout) view.findViewById(R.id.fileExplorer_root_buttons);
		sureButton = (LinearLayout) view.findViewById(R.id.fileExplorer_root_sure);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileExplorer_root_cancal);
		// The warning face: warningText carries the message the caller sets, and warningButton is
		// its only control.
		warningLayout = (LinearLayout) view.findViewById(R.id.fileExplorer_root_warning);
		warningText = (TextView) view.findViewById(R.id.fileExplorer_root_warning_text);
		warningButton = (LinearLayout) view.findViewById(R.id.fileExplorer_root_warning_button);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getPermissionLayout() {
		return permissionLayout;
	}

	public ImageView getUserRead() {
		return userRead;
	}

	public ImageView getUserWrite() {
		return userWrite;
	}

	public ImageView getUserExecute() {
		return userExecute;
	}

	public ImageView getGroupRead() {
		return groupRead;
	}

	public ImageView getGroupWrite() {
		return groupWrite;
	}

	public ImageView getGroupExecute() {
		return groupExecute;
	}

	public ImageView getOtherRead() {
		return otherRead;
	}

	public ImageView getOtherWrite() {
		return otherWrite;
	}

	public ImageView getOtherExecute() {
		return otherExecute;
	}

	public LinearLayout getPermissionButtons() {
		return permissionButtons;
	}

	public LinearLayout getSureButton() {
		return sureButton;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}

	public LinearLayout getWarningLayout() {
		return warningLayout;
	}

	public TextView getWarningText() {
		return warningText;
	}

	public LinearLayout getWarningButton() {
		return warningButton;
	}
}
