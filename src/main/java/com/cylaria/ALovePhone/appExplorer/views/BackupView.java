/*
 * Inflates the backup dialog layout and caches its message, prompt, app details, list area and
 * three button groups (determine, cancel and close, plus a close divider image). The constructor
 * does every lookup once, and the getters return those same views, so a caller fills and toggles
 * them and shows getRootView().
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class BackupView {
	
	private View rootView = null;

	private TextView msgText = null;
	private TextView appNameText = null;
	private TextView promptText = null;
	private ImageView iconImage = null;
	private TextView packageNameText = null;
	private TextView versionText = null;
	private TextView sizeText = null;
	private LinearLayout determineLayout = null;
	private TextView determineNameText = null;
	private LinearLayout cancelLayout = null;
	private TextView cancelNameText = null;
	private LinearLayout closeLayout = null;
	private TextView closeNameText = null;
	private LinearLayout listLayout = null;
	private LinearLayout buttonLayout = null;
	private ImageView closeLineImage = null;
	
	/**
	 * The id names mix the appexplorer_ and appExplorer_ prefixes. Ids are case-sensitive, so each
	 * name here must match the layout file exactly, or findViewById returns null.
	 */
	public BackupView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_backup, null);
		
		iconImage = (ImageView) rootView.findViewById(R.id.appexplorer_backup_image);
		msgText = (TextView) rootView.findViewById(R.id.appExplorer_backup_msg);
		promptText = (TextView) rootView.findViewById(R.id.appExplorer_backup_prompt);
		appNameText = (TextView) rootView.findViewById(R.id.appexplorer_backup_appname);
		versionText = (TextView) rootView.findViewById(R.id.appexplorer_backup_version);
		sizeText = (TextView) rootView.findViewById(R.id.appexplorer_backup_size);
		packageNameText = (TextView) rootView.findViewById(R.id.appExplorer_backup_packagename);
		
		// Each button is a LinearLayout container with a TextView label. Callers get the
		// containers through the getters below.
		determineLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_backup_determine);
		determineNameText = (TextView) rootView.findViewById(R.id.appexplorer_backup_determine_name);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_backup_cancel);
		cancelNameText = (TextView) rootView.findViewById(R.id.appexplorer_backup_cancel_name);
		closeLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_backup_close);
		closeNameText = (TextView) rootView.findViewById(R.id.appexplorer_backup_close_name);
		// The close divider is a separate ImageView, so it can be shown or hidden independently of
		// the close layout.
		closeLineImage = (ImageView) rootView.findViewById(R.id.appexplorer_backup_close_line);
		listLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_backup_list);
		buttonLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_backup_buttons);
	}
	
	public LinearLayout getListLayout(){
		return listLayout;
	}

	/**
	 * Returns the field named buttonLayout under a different getter name.
	 */
	public LinearLayout getButtonRow(){
		return buttonLayout;
	}

	public TextView getMsgText(){
		return msgText;
	}
	
	/**
	 * The root is the inflated view itself and has no parent until a caller attaches it.
	 */
	public View getRootView(){
		return rootView;
	}
	
	public ImageView getIconImage(){
		return iconImage;
	}
	
	public TextView getPromptText(){
		return promptText;
	}
	
	public TextView getAppNameText(){
		return appNameText;
	}
	
	public TextView getVersionText(){
		return versionText;
	}
	
	public TextView getPackageNameText(){
		return packageNameText;
	}
	
	public TextView getSizeText(){
		return sizeText;
	}
	
	public LinearLayout getDetermineLayout(){
		return determineLayout;
	}
	
	public LinearLayout getCancelLayout(){
		return cancelLayout;
	}
	
	public LinearLayout getCloseLayout(){
		return closeLayout;
	}
	
	/**
	 * Same cached instance as closeLayout's sibling divider, looked up once in the constructor.
	 */
	public ImageView getCloseLineImage(){
		return closeLineImage;
	}
}
