/*
 * Inflates the layout of the extraction destination dialog and keeps references to its controls.
 * These are two choice rows (current directory and specified directory), each with a label and a
 * choice image, a path field, and confirm and cancel buttons. UnZipDialog sets the root as its
 * content, registers touch listeners on the four interactive layouts and switches on their ids. It
 * changes the choice images' backgrounds and the path field's visibility as the user picks.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UnZipView {

	private View rootView;
	
	private TextView topText;
	private LinearLayout currentDirectoryLayout;
	private TextView currentDirectoryName;
	private ImageView currentDirectoryChoice;
	private LinearLayout specifiedDirectoryLayout;
	private TextView specifiedDirectoryName;
	private ImageView specifiedDirectoryChoice;
	private EditText pathEdit;
	private LinearLayout sureButton;
	private TextView sureName;
	private LinearLayout cancelButton;
	private TextView cancelName;
	
	public UnZipView(Context context){
		this.rootView = null;
		
		this.topText = null;
		this.currentDirectoryLayout = null;
		this.currentDirectoryName = null;
		this.currentDirectoryChoice = null;
		this.specifiedDirectoryLayout = null;
		this.specifiedDirectoryName = null;
		this.specifiedDirectoryChoice = null;
		this.pathEdit = null;
		this.sureButton = null;
		this.sureName = null;
		this.cancelButton = null;
		this.cancelName = null;
		
		// The tree is detached because the parent is null, and UnZipDialog sets it as content. All
		// lookups below search it.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.packexplorer_unzip, null);
		
		this.topText = (TextView)this.rootView.findViewById(R.id.packExplorer_unZip_top);
		// This id and the ids of the specified-directory row, confirm button and cancel button are
		// the cases in UnZipDialog.onTouch, so they must stay in step with that switch.
		this.currentDirectoryLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_unZip_currentDirectory);
		this.currentDirectoryName = (TextView)this.rootView.findViewById(R.id.packExplorer_unZip_currentDirectory_name);
		this.currentDirectoryChoice = (ImageView)this.rootView.findViewById(R.id.packExplorer_unZip_currentDirectory_choice);
		this.specifiedDirectoryLayout = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_unZip_specifiedDirectory);
		this.specifiedDirectoryName = (TextView)this.rootView.findViewById(R.id.packExplorer_unZip_specifiedDirectory_name);
		this.specifiedDirectoryChoice = (ImageView)this.rootView.findViewById(R.id.packExplorer_unZip_specifiedDirectory_choice);
		// UnZipDialog shows this field only when the specified-directory option is pressed. On
		// confirm it treats an empty field by filling in a default path.
		this.pathEdit = (EditText)this.rootView.findViewById(R.id.packExplorer_unZip_editText);
		this.sureButton = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_unZip_sure);
		// The label views have no getters and are used only here.
		this.sureName = (TextView)this.rootView.findViewById(R.id.packExplorer_unZip_sure_name);
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.packExplorer_unZip_cancel);
		this.cancelName = (TextView)this.rootView.findViewById(R.id.packExplorer_unZip_cancel_name);
		
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getCurrentDirectoryLayout() {
		return currentDirectoryLayout;
	}

	public ImageView getCurrentDirectoryChoice() {
		return currentDirectoryChoice;
	}

	public LinearLayout getSpecifiedDirectoryLayout() {
		return specifiedDirectoryLayout;
	}

	public ImageView getSpecifiedDirectoryChoice() {
		return specifiedDirectoryChoice;
	}

	public EditText getPathEdit() {
		return pathEdit;
	}

	public LinearLayout getSureButton() {
		return sureButton;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
	
	
}
