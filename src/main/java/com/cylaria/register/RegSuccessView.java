/*
 * Inflates the reg_success layout and keeps references to its root, its cancel area and that
 * area's label. RegSuccessDialog places the root in its window and restyles the cancel controls on
 * touch.
 */
package com.cylaria.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class RegSuccessView  {
	private View rootView = null;
	private LinearLayout cancelLayout = null;
	private TextView cancelNameText = null;
	
	public RegSuccessView(Context context) {
		// Inflated with no parent, so the root stays unattached and the dialog window can adopt
		// it.
		rootView=LayoutInflater.from(context).inflate(R.layout.reg_success, null);
		
		cancelLayout=(LinearLayout)rootView.findViewById(R.id.reg_cancel);
		cancelNameText=(TextView)rootView.findViewById(R.id.reg_cancel_name);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public LinearLayout getCancelLayout(){
		return cancelLayout;
	}
	
	public TextView getCancelNameText(){
		return cancelNameText;
	}
}
