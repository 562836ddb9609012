/*
 * Inflates the necessary-apps screen and caches its back and download controls, the loading panel
 * and the list, which TopApps_Necessary uses to wire touch handlers, hide the loading panel and
 * attach its adapter and footer.
 */
package com.cylaria.ALovePhone.topApps.necessary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NecessaryView {
	
	private View view = null;
	private LinearLayout back = null;
	private TextView title = null;
	private LinearLayout download = null;
	private LinearLayout loading = null;
	private ListView list = null;

	public NecessaryView(Context context) {
		super();
		view = LayoutInflater.from(context).inflate(R.layout.topapps_necessary, null);
		back = (LinearLayout)view.findViewById(R.id.topapps_necessary_back);
		title = (TextView)view.findViewById(R.id.topapps_necessary_title);
		download = (LinearLayout)view.findViewById(R.id.topapps_necessary_download);
		// The handler hides this panel on message 100; the refresh path shows the footer's own
		// loading view instead of this one.
		loading = (LinearLayout)view.findViewById(R.id.topapps_necessary_loading);
		list = (ListView)view.findViewById(R.id.topapps_necessary_list);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getBack() {
		return back;
	}

	public LinearLayout getDownload() {
		return download;
	}

	public LinearLayout getLoading() {
		return loading;
	}

	public ListView getList() {
		return list;
	}
}
