/*
 * Inflates the download-manager screen and caches its back control, title and expandable list, so
 * an activity can set the root as content and attach listeners and an adapter to those parts.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadManagerView {
	
	private View view = null;
	private LinearLayout back = null;
	private TextView title = null;
	private ExpandableListView list = null;

	public DownloadManagerView(Context context) {
		super();
		view = LayoutInflater.from(context).inflate(R.layout.download_manager, null);
		back = (LinearLayout)view.findViewById(R.id.download_manager_back);
		title = (TextView)view.findViewById(R.id.download_manager_title);
		// Because this is an ExpandableListView, whatever adapter is attached must supply both
		// group rows and child rows.
		list = (ExpandableListView)view.findViewById(R.id.download_manager_list);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getBack() {
		return back;
	}

	public TextView getTitle() {
		return title;
	}

	public ExpandableListView getList() {
		return list;
	}
}
