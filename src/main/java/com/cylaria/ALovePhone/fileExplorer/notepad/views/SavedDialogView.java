/*
 * Builds the dialog view shown after a notepad save: the layout is inflated once, and its title,
 * body text, confirm button row and that row's label are looked up; getters expose all four plus
 * the root view so a caller can set texts and attach a listener.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class SavedDialogView {
	private View rootView = null; 
	
	private TextView topContentText = null;
	private TextView contentText = null;
	private LinearLayout determineButton = null;
	private TextView determineNameText = null;
	
	public SavedDialogView(Context context){
		rootView = LayoutInflater.from(context)
			.inflate(R.layout.notepad_saved_dialog, null);
		 
			topContentText = (TextView) rootView.findViewById(R.id.notepad_saved_topcontent);
			contentText = (TextView) rootView.findViewById(R.id.notepad_saved_content);
			determineButton = (LinearLayout) rootView.findViewById(R.id.notepad_saved_determine);
			determineNameText =  (TextView) rootView.findViewById(R.id.notepad_saved_determine_name);
	}
	public View getRootView(){
		return this.rootView;
	}
	public TextView getTopContentText() {
		return topContentText;
	}
	public TextView getContentText() {
		return contentText;
	}
	/**
	 * The clickable area is this whole row, not its label text.
	 */
	public LinearLayout getDetermineButton() {
		return determineButton;
	}
	public TextView getDetermineNameText() {
		return determineNameText;
	}
	
}
