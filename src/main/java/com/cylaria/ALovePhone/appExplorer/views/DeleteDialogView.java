/*
 * Inflates the delete-confirmation layout and caches its prompt, list area, app details and
 * determine, close and cancel buttons with a divider image. All lookups happen once in the
 * constructor. The getters return those cached views, so a caller fills them in and displays
 * getRootView().
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DeleteDialogView {
	
	private View rootView = null;

	private TextView promptText = null;
	private LinearLayout listLayout = null;
	private ImageView iconImage = null;
	private TextView appNameText = null;
	private TextView versionText = null;
	private TextView sizeText = null;
	private LinearLayout determineLayout = null;
	private TextView determineNameText = null;
	private LinearLayout closeLayout = null;
	private TextView closeNameText = null;
	private LinearLayout cancelLayout = null;
	private TextView cancelNameText = null;
	private ImageView closeLineImage = null;
	
	/**
	 * Inflated with no parent. Ids under both the appExplorer_ and appexplorer_ prefixes must
	 * match the layout, since lookups return null on a mismatch and the casts fail on a wrong view
	 * type.
	 */
	public DeleteDialogView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_delete, null);
	
		promptText = (TextView) rootView.findViewById(R.id.appExplorer_delete_prompt);
		listLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_delete_list);
		iconImage = (ImageView) rootView.findViewById(R.id.appexplorer_delete_image);
		appNameText = (TextView) rootView.findViewById(R.id.appexplorer_delete_appname);
		versionText = (TextView) rootView.findViewById(R.id.appexplorer_delete_version);
		sizeText = (TextView) rootView.findViewById(R.id.appexplorer_delete_size);
		
		// The buttons are LinearLayout containers with a TextView label inside. Callers receive
		// only the containers.
		determineLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_delete_determine);
		determineNameText = (TextView) rootView.findViewById(R.id.appexplorer_delete_determine_name);
		closeLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_delete_close);
		closeNameText = (TextView) rootView.findViewById(R.id.appexplorer_delete_close_name);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_delete_cancel);
		cancelNameText = (TextView) rootView.findViewById(R.id.appexplorer_delete_cancel_name);
		closeLineImage = (ImageView) rootView.findViewById(R.id.appexplorer_delete_close_line);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public TextView getPromptText(){
		return promptText;
	}
	
	/**
	 * The list area is a LinearLayout, not an adapter view, so callers add child views to it
	 * directly.
	 */
	public LinearLayout getListLayout(){
		return listLayout;
	}
	
	public ImageView getIconImage(){
		return iconImage;
	}
	
	public TextView getAppNameText(){
		return appNameText;
	}
	
	public TextView getVersionText(){
		return versionText;
	}
	
	public TextView getSizeText(){
		return sizeText;
	}
	
	public LinearLayout getDetermineLayout(){
		return determineLayout;
	}
	
	public LinearLayout getCloseLayout(){
		return closeLayout;
	}
	
	public LinearLayout getCancelLayout(){
		return cancelLayout;
	}
	
	/**
	 * Returns closeLineImage under the name getCloseLine.
	 */
	public ImageView getCloseLine(){
		return closeLineImage;
	}
}
