/*
 * Inflates the backup progress layout and caches its text views, progress bar and cancel button,
 * so a caller can update progress on the same widgets throughout a backup. All lookups run once in
 * the constructor, and the getters only return those cached references.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class BackupProgressView {
	private View rootView = null;
	private TextView fileText = null;
	private TextView nameText = null;
	private TextView valueText = null;
	private ProgressBar progressBar = null;
	private TextView percentText = null;
	private LinearLayout cancelLayout = null;
	private TextView cancelNameText = null;
	
	/**
	 * Inflated with no parent. The id names must match the appexplorer_backup_progress layout
	 * exactly, since a missing id gives null and a wrong type fails the cast.
	 */
	public BackupProgressView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_backup_progress, null);
		
		fileText = (TextView) rootView.findViewById(R.id.appExplorer_backup_progress_file);
		nameText = (TextView) rootView.findViewById(R.id.appExplorer_backup_progress_name);
		valueText = (TextView) rootView.findViewById(R.id.appExplorer_backup_progress_value);
		progressBar = (ProgressBar) rootView.findViewById(R.id.appExplorer_backup_progress_bar);
		percentText = (TextView) rootView.findViewById(R.id.appExplorer_backup_progress_percent);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_backup_progress_cancel);
		cancelNameText = (TextView) rootView.findViewById(R.id.appExplorer_backup_progress_cancel_name);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public TextView getNameText(){
		return nameText;
	}
	
	public TextView getValueText(){
		return valueText;
	}
	
	/**
	 * Returns the single ProgressBar held since construction, so changes made through it appear in
	 * the inflated view.
	 */
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	
	public TextView getPercentText(){
		return percentText;
	}
	
	public LinearLayout getCancelLayout(){
		return cancelLayout;
	}

}
