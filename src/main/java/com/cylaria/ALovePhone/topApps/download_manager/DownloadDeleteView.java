/*
 * Inflates the download_completed_delete layout and keeps its icon, name, version and size views,
 * plus the confirm and cancel buttons, for DownloadDeleteDialog. All lookups happen once in the
 * constructor. Each getter returns that same view, or null if its id is absent from the layout.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadDeleteView {
    
	private View rootView = null;
    
	private ImageView icon = null;
	
	private TextView nameText = null;
    
	private TextView versionText = null;
	
	private TextView sizeText = null;
	
	/**
	 * Confirm and cancel areas; the dialog listens on these layouts and matches their ids in its
	 * switch, so the ids found here must match the dialog's case labels.
	 */
	private LinearLayout sureLayout = null;
	
	private TextView sureNameText = null;

	private LinearLayout cancelLayout = null;
	
	private TextView cancelNameText = null;
	
	
    
    public DownloadDeleteView(Context context){
    	// Inflated with a null parent; the dialog attaches it through setContentView.
    	rootView = LayoutInflater.from(context).inflate(R.layout.download_completed_delete, null);
    	icon =(ImageView)rootView.findViewById(R.id.download_completed_delete_icon);
    	nameText = (TextView)rootView.findViewById(R.id.download_completed_delete_name);
    	versionText = (TextView)rootView.findViewById(R.id.download_completed_delete_version);
    	sizeText = (TextView)rootView.findViewById(R.id.download_completed_delete_size);
    	sureLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_delete_sure);
    	sureNameText = (TextView)rootView.findViewById(R.id.download_completed_delete_sure_name);
    	cancelLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_delete_cancel);
    	cancelNameText = (TextView)rootView.findViewById(R.id.download_completed_detele_cancal_name);
    }
    

    public View getRootView(){
    	return this.rootView;
    }
    
    /**
     * Receives a background drawable from the dialog, not an image source.
     */
    public ImageView getIcon(){
    	return this.icon;
    }
    
    public TextView getNameText(){
    	return this.nameText;
    }
    
    
    public TextView getVersionText(){
    	return this.versionText;
    }
    
    public TextView getSizeText(){
    	return this.sizeText;
    }
    
    public LinearLayout getSureLayout(){
    	return this.sureLayout;
    }
    
    public LinearLayout getCancelLayout(){
    	return this.cancelLayout;
    }
    
    
}
