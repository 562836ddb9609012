/*
 * Builds the notepad's back-confirmation dialog view: the constructor inflates the layout once and
 * looks up its texts and two clickable button rows, and callers get the root view to display and
 * the submit and cancel rows to attach listeners to.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NotepadBackDialogView {
	private View rootView = null; 
	
	private TextView topContentText = null;
	private TextView middleContentText = null;
	private LinearLayout submitButton = null;
	private TextView submitNameText = null;
	private LinearLayout cancelButton = null;
	private TextView cancelNameText = null;
	public NotepadBackDialogView(Context context){
		rootView = LayoutInflater.from(context)
			.inflate(R.layout.notepad_back, null);
		 
			// findViewById returns null when the inflated layout has no view with that id, so a
			// missing id shows up as a null returned by a getter.
			topContentText = (TextView) rootView.findViewById(R.id.notepad_back_topcontent);
			middleContentText = (TextView) rootView.findViewById(R.id.notepad_back_middlecontent);
			submitNameText =  (TextView) rootView.findViewById(R.id.notepad_back_submit_name);
			cancelNameText = (TextView) rootView.findViewById(R.id.notepad_back_cancel_name);
			submitButton = (LinearLayout) rootView.findViewById(R.id.notepad_back_submit);
			cancelButton = (LinearLayout) rootView.findViewById(R.id.notepad_back_cancel);
	}
	public View getRootView(){
		return this.rootView;
	}
	public LinearLayout getSubmitButton(){
		return this.submitButton;
	}
	public LinearLayout getCancelButton(){
		return this.cancelButton;
	}
	
}
