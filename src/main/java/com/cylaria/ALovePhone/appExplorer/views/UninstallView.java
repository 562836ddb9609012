/*
 * Inflates the single-app uninstall screen and keeps its back button, title, app icon, app name,
 * and the determine and cancel buttons, each button with its own icon and caption. A caller fills
 * the icon and name through the getters and wires the buttons. The button icons and captions are
 * looked up but have no getters, so they keep whatever the layout defines.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UninstallView {

	private View rootView = null;
	private LinearLayout backButton = null;
	private TextView titleText = null;
	private ImageView iconImage = null;
	private TextView nameText = null;
	private LinearLayout determineButton = null;
	private ImageView determineIcon = null;
	private TextView determineNameText = null;
	private LinearLayout cancelButton = null;
	private ImageView cancelIcon = null;
	private TextView cancelNameText = null;
	
	public UninstallView(Context context){
		// Inflated without a parent, so the caller must attach the returned root before any of
		// these widgets appear.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_uninstall, null);
		this.backButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_uninstall_back);
		this.titleText = (TextView)this.rootView.findViewById(R.id.appExplorer_uninstall_title);
		this.iconImage = (ImageView)this.rootView.findViewById(R.id.appExplorer_uninstall_icon);
		this.nameText = (TextView)this.rootView.findViewById(R.id.appExplorer_uninstall_name);
		// Each button is a LinearLayout holding an icon and a caption. The casts must match the
		// layout's element types, or the constructor throws ClassCastException.
		this.determineButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_uninstall_determine);
		this.determineIcon = (ImageView)this.rootView.findViewById(R.id.appExplorer_uninstall_determine_icon);
		this.determineNameText = (TextView)this.rootView.findViewById(R.id.appExplorer_uninstall_determine_name);
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_uninstall_cancel);
		this.cancelIcon = (ImageView)this.rootView.findViewById(R.id.appExplorer_uninstall_cancel_icon);
		this.cancelNameText = (TextView)this.rootView.findViewById(R.id.appExplorer_uninstall_cancel_name);
	}
	
	public View getRootView(){
		return this.rootView;
	}
	
	public LinearLayout getBackButton(){
		return this.backButton;
	}
	
	public TextView getTitleText(){
		return this.titleText;
	}
	
	/**
	 * Nothing here loads an icon. The image stays as the layout defines it until a caller sets one
	 * through this reference.
	 */
	public ImageView getIconImage(){
		return this.iconImage;
	}
	
	public TextView getNameText(){
		return this.nameText;
	}
	
	public LinearLayout getDetermineButton(){
		return this.determineButton;
	}
	
	public LinearLayout getCancelButton(){
		return this.cancelButton;
	}

}
