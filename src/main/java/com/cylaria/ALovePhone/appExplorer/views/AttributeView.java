/*
 * Inflates the appexplorer_attribute layout once and keeps references to its icon, its name, type,
 * version, size, package, location and modified-date texts, its read, write and hide texts, and
 * its sure button. A caller fills these through the getters and then shows getRootView(). No state
 * exists beyond the views themselves.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class AttributeView {
	
	private View rootView = null;
	private ImageView iconImage = null;
	private TextView nameText = null;
	private TextView typeText = null;
	private TextView versionText = null;
	private TextView sizeText = null;
	private TextView packageNameText = null;
	private TextView locationText = null;
	private TextView dateModifiedText = null;
	private TextView readText = null;
	private TextView writeText = null;
	private TextView hideText = null;
	private LinearLayout sureLayout = null;
	private TextView sureNameText = null;
	
	/**
	 * Inflated without a parent, so the root has no container until the caller supplies one. Every
	 * id must exist in the layout with a matching view type, or the lookup returns null or the
	 * cast fails.
	 */
	public AttributeView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_attribute, null);
		
		iconImage = (ImageView) rootView.findViewById(R.id.appExplorer_att_image);
		nameText = (TextView) rootView.findViewById(R.id.appExplorer_att_name);
		typeText = (TextView) rootView.findViewById(R.id.appExplorer_att_type);
		versionText = (TextView) rootView.findViewById(R.id.appExplorer_att_version);
		sizeText = (TextView) rootView.findViewById(R.id.appExplorer_att_size);
		packageNameText = (TextView) rootView.findViewById(R.id.appExplorer_att_packageName);
		locationText = (TextView) rootView.findViewById(R.id.appExplorer_att_location);
		dateModifiedText = (TextView) rootView.findViewById(R.id.appExplorer_att_date_modified);
		// The read, write and hide values are three separate TextViews, each filled independently
		// through its own getter.
		readText = (TextView) rootView.findViewById(R.id.appExplorer_att_read);
		writeText = (TextView) rootView.findViewById(R.id.appExplorer_att_write);
		hideText = (TextView) rootView.findViewById(R.id.appExplorer_att_hide);
		sureLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_att_sure);
		sureNameText = (TextView) rootView.findViewById(R.id.appExplorer_att_sure_name);
	}
	
	/**
	 * Every getter returns the view cached at construction, so repeated calls refer to the same
	 * widgets.
	 */
	public View getRootView(){
		return rootView;
	}
	
	public ImageView getIconImage(){
		return iconImage;
	}
	
	public TextView getNameText(){
		return nameText;
	}
	
	public TextView getTypeText(){
		return typeText;
	}
	
	public TextView getVersionText(){
		return versionText;
	}
	
	public TextView getSizeText(){
		return sizeText;
	}
	
	public TextView getPackageNameText(){
		return packageNameText;
	}
	
	public TextView getLocationText(){
		return locationText;
	}
	
	public TextView getDateModifiedText(){
		return dateModifiedText;
	}
	
	public TextView getReadText(){
		return readText;
	}
	
	public TextView getWriteText(){
		return writeText;
	}
	
	public TextView getHideText(){
		return hideText;
	}
	
	/**
	 * Returns the container for the sure button. Its text child is looked up in the constructor
	 * but has no getter.
	 */
	public LinearLayout getSureLayout(){
		return sureLayout;
	}

}
