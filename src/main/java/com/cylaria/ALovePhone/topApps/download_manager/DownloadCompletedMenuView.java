/*
 * Inflates the download_completed_menu layout and holds its icon, title and five action rows for
 * DownloadCompletedMenuDialog. Every lookup runs once in the constructor, so the getters always
 * hand back the same views. The dialog attaches touch listeners to the row layouts and matches
 * their ids in its switch, so those ids must stay in step with the layout.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadCompletedMenuView {

	private View rootView = null;
	
	private ImageView icon = null;
	
	private TextView nameText = null;
	
	/**
	 * Row layouts are what the dialog listens on and recolours when pressed; each one is paired
	 * with the label text that follows it.
	 */
	private LinearLayout installLayout = null;
	
	private TextView installNameText = null;
	
	private LinearLayout deleteLayout= null;
	
	private TextView deleteNameText = null;
	
	private LinearLayout sendLayout = null;
	
	private TextView sendNameText = null;
	
	private LinearLayout attributeLayout = null;
	
	private TextView attributeNameText = null;
	
	private LinearLayout cancelLayout = null;
	
	private TextView cancelNameText = null;
	
	public DownloadCompletedMenuView(Context context){
		// Inflated with a null parent; the dialog attaches the root through setContentView.
		rootView = LayoutInflater.from(context).inflate(R.layout.download_completed_menu, null);
		icon = (ImageView)rootView.findViewById(R.id.download_completed_menu_icon);
		nameText =(TextView)rootView.findViewById(R.id.download_completed_menu_name);
		installLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_menu_installation);
		installNameText = (TextView)rootView.findViewById(R.id.download_completed_menu_installation_name);
		deleteLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_menu_delete);
		deleteNameText = (TextView)rootView.findViewById(R.id.download_completed_menu_delete_name);
		sendLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_menu_send);
		sendNameText = (TextView)rootView.findViewById(R.id.download_completed_menu_send_name);
		attributeLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_menu_attribute);
		attributeNameText = (TextView)rootView.findViewById(R.id.download_completed_menu_attribute_name);
		cancelLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_menu_cancel);
		cancelNameText = (TextView)rootView.findViewById(R.id.download_completed_menu_cancel_name);
	}
	
	
	
	/**
	 * Each call returns the same root, so it can sit in only one parent at a time.
	 */
	public View getRootView(){
		return this.rootView;
	}
	
	/**
	 * The dialog sets this view's background, not its image source, to the APK icon or the default
	 * icon.
	 */
	public ImageView getIcon(){
		return this.icon;
	}
	
	public TextView getNameText(){
		return this.nameText;
	}
	
	public LinearLayout getInstallLayout(){
		return this.installLayout;
	}
	
	public LinearLayout getDeleteLayout(){
		return this.deleteLayout;
	}
	
	public LinearLayout getSendLayout(){
		return this.sendLayout;
	}
	
	public LinearLayout getAttributeLayout(){
		return this.attributeLayout;
	}
	
	public LinearLayout getCancelLayout(){
		return this.cancelLayout;
	}
}
