/*
 * Inflates the notepad loading-dialog layout once at construction and looks up its title text,
 * message text and progress bar by id; only the root view is handed out, for a caller to show
 * inside a dialog.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class LoadingDialogView {
	private TextView topContentText = null;
	private TextView messageText = null;
	private ProgressBar progressBar = null;
	private View rootView = null;
	
	public LoadingDialogView(Context context){
		rootView = LayoutInflater.from(context)
			.inflate(R.layout.notepad_loading_dialog, null);
		topContentText = (TextView) rootView.findViewById(R.id.loading_topcontent);
		messageText = (TextView) rootView.findViewById(R.id.bar_content);
		progressBar = (ProgressBar) rootView.findViewById(R.id.bar_progressbar);
	}
	public View getRootView(){
		return this.rootView;
	}
}
