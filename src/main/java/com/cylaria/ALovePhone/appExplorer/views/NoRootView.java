/*
 * Inflates the appexplorer_noroot layout and caches its close button and prompt area, so a caller
 * can wire the close action and show the root view. Lookups run once in the constructor.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NoRootView {
	
	private View rootView = null;
	
	private LinearLayout closeLayout = null;
	private TextView closeNameText = null;
	private LinearLayout promptLayout = null;
	
	/**
	 * Inflated without a parent. The close label is looked up here but has no getter.
	 */
	public NoRootView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_noroot, null);
		
		closeLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_noroot_close);
		closeNameText = (TextView) rootView.findViewById(R.id.appexplorer_noroot_close_name);
		promptLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_noroot_prompt);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public LinearLayout getCloseLayout(){
		return closeLayout;
	}
	
	/**
	 * The prompt area is a LinearLayout that callers fill or adjust directly.
	 */
	public LinearLayout getPromptLayout(){
		return promptLayout;
	}
	
}
