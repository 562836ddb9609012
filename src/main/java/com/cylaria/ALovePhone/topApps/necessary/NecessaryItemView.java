/*
 * Inflates one row of the necessary-apps list and caches its header area, tag, icon, name, intro
 * and operation controls, so a caller can fill in a row through the getters instead of searching
 * the tree each time.
 */
package com.cylaria.ALovePhone.topApps.necessary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NecessaryItemView {
	
	private View view = null;
	private RelativeLayout header = null;
	private TextView tag = null;
	private ImageView icon = null;
	private TextView appName = null;
	private TextView intro = null;
	private LinearLayout operation = null;
	private ImageView operationIcon = null;
	private TextView operationText = null;
	
	public NecessaryItemView(Context context) {
		super();
		// With a null root the layout's top view is returned unattached, and its own layout_
		// attributes are dropped because there is no parent to build params from.
		view = LayoutInflater.from(context).inflate(R.layout.topapps_necessary_item, null);
		// Each lookup is cast to the element type the layout must declare; a mismatch throws
		// ClassCastException here, and a missing id leaves that field null.
		header = (RelativeLayout)view.findViewById(R.id.necessary_header);
		tag = (TextView)view.findViewById(R.id.necessary_tag);
		icon = (ImageView)view.findViewById(R.id.necessary_icon);
		appName = (TextView)view.findViewById(R.id.necessary_appname);
		intro = (TextView)view.findViewById(R.id.necessary_intro);
		operation = (LinearLayout)view.findViewById(R.id.necessary_operation);
		operationIcon = (ImageView)view.findViewById(R.id.necessary_operation_icon);
		operationText = (TextView)view.findViewById(R.id.necessary_operation_text);
	}

	public View getView() {
		return view;
	}

	public RelativeLayout getHeader() {
		return header;
	}

	public TextView getTag() {
		return tag;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getAppName() {
		return appName;
	}

	public TextView getIntro() {
		return intro;
	}

	public LinearLayout getOperation() {
		return operation;
	}

	public ImageView getOperationIcon() {
		return operationIcon;
	}

	public TextView getOperationText() {
		return operationText;
	}
}
