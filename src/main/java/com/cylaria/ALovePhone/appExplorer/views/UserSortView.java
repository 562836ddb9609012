/*
 * Inflates the sort menu for the user app list and keeps six controls: a name option, size up,
 * size down, date up and date down options, and a cancel button. The class attaches no listeners.
 * Which sort runs is decided by whoever sets click handlers on the objects these getters return.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylaria.ALovePhone.R;

public class UserSortView {

	private View rootView = null;
	private RelativeLayout nameButton = null;
	private RelativeLayout sizeUpButton = null;
	private RelativeLayout sizeDownButton = null;
	private RelativeLayout dateUpButton = null;
	private RelativeLayout dateDownButton = null;
	private LinearLayout cancelButton = null;
	
	public UserSortView(Context context){
		// The root is not attached on inflation, so the caller shows it. Each getter returns the
		// object found here.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_user_sort, null);
		this.nameButton = (RelativeLayout)this.rootView.findViewById(R.id.appexplorer_user_sort_name);
		this.sizeUpButton = (RelativeLayout)this.rootView.findViewById(R.id.appexplorer_user_sort_sizeup);
		this.sizeDownButton = (RelativeLayout)this.rootView.findViewById(R.id.appexplorer_user_sort_sizedown);
		this.dateUpButton = (RelativeLayout)this.rootView.findViewById(R.id.appexplorer_user_sort_dateup);
		this.dateDownButton = (RelativeLayout)this.rootView.findViewById(R.id.appexplorer_user_sort_datedown);
		// The cancel control is a LinearLayout while the options are RelativeLayouts. Each cast
		// must match its element in the layout, or construction throws ClassCastException.
		this.cancelButton = (LinearLayout)this.rootView.findViewById(R.id.appExplorer_user_sort_cancel);
		}
	
	public View getRootView(){
		return this.rootView;
	}
	
	public RelativeLayout getNameButton(){
		return this.nameButton;
	}
	
	public RelativeLayout getSizeUpButton(){
		return this.sizeUpButton;
	}
	
	public RelativeLayout getSizeDownButton(){
		return this.sizeDownButton;
	}
	
	public RelativeLayout getDateUpButton(){
		return this.dateUpButton;
	}
	
	public RelativeLayout getDateDownButton(){
		return this.dateDownButton;
	}
	
	public LinearLayout getCancelButton(){
		return this.cancelButton;
	}
}
