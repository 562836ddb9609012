/*
 * Inflates the taskexplorer_open layout once and exposes its root and its open section through
 * getters.
 */
package com.cylaria.ALovePhone.taskExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class OpenItemView {
	private View rootView = null;
	private LinearLayout openLayout = null;
	private TextView nameText = null;
	public OpenItemView(Context context) {
		// Inflated with no parent, so the container that receives rootView decides its layout
		// parameters.
		rootView = LayoutInflater.from(context).inflate(R.layout.taskexplorer_open, null);
		
		openLayout = rootView.findViewById(R.id.taskExplorer_open);
		nameText = rootView.findViewById(R.id.taskExplorer_open_name);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getOpenLayout() {
		return openLayout;
	}
	
	
	
}
