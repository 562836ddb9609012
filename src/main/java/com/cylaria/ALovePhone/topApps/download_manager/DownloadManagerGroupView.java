/*
 * Inflates the group-row layout once, with no parent, and keeps its root and header text view so a
 * caller can set the header text and place the root in a list.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadManagerGroupView {
	
	private View view = null;
	private TextView header = null;
	
	public DownloadManagerGroupView(Context context) {
		super();
		view = LayoutInflater.from(context).inflate(R.layout.download_manager_group, null);
		header = (TextView)view.findViewById(R.id.download_manager_item_header);
	}

	public View getView() {
		return view;
	}

	public TextView getHeader() {
		return header;
	}
}
