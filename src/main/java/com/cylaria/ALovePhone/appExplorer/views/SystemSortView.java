/*
 * Inflates the sort menu for the system-apps screen and caches its five option rows (name, size up
 * and down, date up and down) and its cancel button. A caller attaches click handlers to these
 * rows and shows getRootView(). Lookups run once in the constructor.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylaria.ALovePhone.R;

public class SystemSortView {
	
	private View rootView = null;
	private RelativeLayout nameLayout = null;
	private RelativeLayout sizeUpLayout = null;
	private RelativeLayout sizeDownLayout = null;
	private RelativeLayout dateUpLayout = null;
	private RelativeLayout dateDownLayout = null;
	private LinearLayout cancelLayout = null;
	
	/**
	 * Inflated with no parent. The option rows are RelativeLayouts and cancel is a LinearLayout,
	 * and each cast must match the layout.
	 */
	public SystemSortView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_system_sort, null);
		
		// Each option is a separate row with its own getter. Nothing here links a row to a sort
		// constant, so callers decide what each row triggers.
		nameLayout = (RelativeLayout) rootView.findViewById(R.id.appexplorer_system_sort_name);
		sizeUpLayout = (RelativeLayout) rootView.findViewById(R.id.appexplorer_system_sort_sizeup);
		sizeDownLayout = (RelativeLayout) rootView.findViewById(R.id.appexplorer_system_sort_sizedown);
		dateUpLayout = (RelativeLayout) rootView.findViewById(R.id.appexplorer_system_sort_dateup);
		dateDownLayout = (RelativeLayout) rootView.findViewById(R.id.appexplorer_system_sort_datedown);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_system_sort_cancel);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public RelativeLayout getNameLayout(){
		return nameLayout;
	}
	
	public RelativeLayout getSizeUpLayout(){
		return sizeUpLayout;
	}
	
	public RelativeLayout getSizeDownLayout(){
		return sizeDownLayout;
	}
	
	public RelativeLayout getDateUpLayout(){
		return dateUpLayout;
	}
	
	public RelativeLayout getDateDownLayout(){
		return dateDownLayout;
	}
	
	public LinearLayout getCancelLayout(){
		return cancelLayout;
	}
	
}
