/*
 * Holds one row of the choice list. The constructor inflates move_app_choice_item and finds its
 * icon, app name, version, package and size views once, and the getters hand them to a caller to
 * fill in.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppChoiceItem {
   
	private View view = null;
	
	private ImageView icon = null;
	private TextView  appName = null;
	private TextView  versionName = null;
	private TextView  packageName = null;
	private TextView  size = null;
	
	public MoveAppChoiceItem(Context  cxt){
		// Each field below points into this one inflated tree, so text or images set through a
		// getter's result show up in the view returned by getView.
		view = LayoutInflater.from(cxt).inflate(R.layout.move_app_choice_item, null);
		icon = (ImageView) view.findViewById(R.id.move_app_choice_icon); 
		appName = (TextView) view.findViewById(R.id.move_app_choice_appname);
		versionName = (TextView) view.findViewById(R.id.move_app_choice_versionname);
		packageName = (TextView) view.findViewById(R.id.move_app_choice_packagename);
		size = (TextView) view.findViewById(R.id.move_app_choice_size);
	}

	public View getView() {
		return view;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getAppName() {
		return appName;
	}

	public TextView getVersionName() {
		return versionName;
	}

	public TextView getPackageName() {
		return packageName;
	}

	public TextView getSize() {
		return size;
	}
	
	
	
}
