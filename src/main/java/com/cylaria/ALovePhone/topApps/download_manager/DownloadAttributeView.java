/*
 * Inflates the download_completed_attribute layout once and keeps references to its child views,
 * so the attribute dialog can fill them through getters. Every lookup happens in the constructor,
 * so each getter returns the same view instance on every call. A missing id leaves that field
 * null, and a view of a different widget type makes its cast throw ClassCastException at
 * construction.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadAttributeView {
   /**
    * Root of the inflated tree; the dialog passes it to setContentView each time it shows.
    */
   private View rootView = null;
   /**
    * The dialog sets this view's background, either a scaled APK icon or the default icon
    * drawable, rather than its image source.
    */
   private ImageView icon = null;
   private TextView nameText = null;
   private TextView typeText = null;
   private TextView versionText = null;
   private TextView sizeText = null;
   private TextView locationText = null;
   private TextView dateText = null;
   private TextView readText = null;
   private TextView writeText = null;
   private TextView hideText = null;
   /**
    * Confirm area; the dialog's touch handler swaps its background to show the pressed state.
    */
   private LinearLayout sureLayout = null;
   private TextView sureNameText = null;
   private TextView urlText = null;
   
    public DownloadAttributeView(Context context){
    	// Inflated with a null parent, so the root is not attached anywhere until the dialog
    	// attaches it through setContentView.
    	rootView = LayoutInflater.from(context).inflate(R.layout.download_completed_attribute, null);
    	icon = (ImageView)rootView.findViewById(R.id.download_completed_attribute_icon);
    	nameText = (TextView)rootView.findViewById(R.id.download_completed_attribute_name);
    	typeText = (TextView)rootView.findViewById(R.id.download_completed_attribute_type);
    	versionText = (TextView)rootView.findViewById(R.id.download_completed_attribute_versionname);
    	sizeText = (TextView)rootView.findViewById(R.id.download_completed_attribute_size);
    	locationText = (TextView)rootView.findViewById(R.id.download_completed_attribute_location);
    	dateText = (TextView)rootView.findViewById(R.id.download_completed_attribute_date);
    	readText = (TextView)rootView.findViewById(R.id.download_completed_attribute_read);
    	writeText = (TextView)rootView.findViewById(R.id.download_completed_attribute_write);
    	hideText = (TextView)rootView.findViewById(R.id.download_completed_attribute_hide);
    	sureLayout = (LinearLayout)rootView.findViewById(R.id.download_completed_attribute_sure);
    	sureNameText = (TextView)rootView.findViewById(R.id.download_completed_attribute_sure_name);
    	urlText = (TextView)rootView.findViewById(R.id.download_completed_attribute_url);
    }
    
    public TextView getUrlText(){
    	return this.urlText;
    }
    
   public View getRootView(){
	   return this.rootView;
   }
   
   public ImageView getIcon(){
	   return this.icon;
   }
   
   public TextView getNameText(){
	   return this.nameText;
   }
   
   public TextView getSizeText(){
	   return this.sizeText;
   }
   
   public TextView getLocationText(){
	   return this.locationText;
   }
   
   public TextView getDateText(){
	   return this.dateText;
   }
   
   public TextView getReadText(){
	   return this.readText;
   }
   
   public TextView getWriteText(){
	   return this.writeText;
   }
   
   public TextView getHideText(){
	   return this.hideText;
   }

   public LinearLayout getSureLayout(){
	   return this.sureLayout;
   }
}
