/*
 * Inflates the notepad save-dialog layout once and looks up its title, message and progress bar,
 * using the same message and progress-bar ids as the loading dialog; only the root view is exposed
 * for a caller to show.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class SaveDialogView {
	private TextView topContentText = null;
	private TextView messageText = null;
	private ProgressBar progressBar = null;
	private View rootView = null;
	
	public SaveDialogView(Context context){
		rootView = LayoutInflater.from(context)
			.inflate(R.layout.notepad_save_dialog, null);
		topContentText = (TextView) rootView.findViewById(R.id.save_topcontent);
		messageText = (TextView) rootView.findViewById(R.id.bar_content);
		progressBar = (ProgressBar) rootView.findViewById(R.id.bar_progressbar);
	}
	public View getRootView(){
		return this.rootView;
	}
}
