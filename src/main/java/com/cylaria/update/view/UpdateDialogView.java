/*
 * Inflates the update dialog layout and keeps references to the mode list and the two button
 * layouts, which UpdateDialog2 reads through the getters to fill the list and attach touch
 * listeners.
 */
package com.cylaria.update.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UpdateDialogView {
	private View rootView = null;
	private ListView modeList = null;
	private LinearLayout nowLayout = null;
	private LinearLayout closeLayout = null;
	private TextView nowText = null;
	private TextView closeText = null;

	public UpdateDialogView(Context context) {
		// Each lookup below expects its id inside this layout; an id missing from it leaves the
		// field null.
		rootView = LayoutInflater.from(context).inflate(R.layout.update, null);
		this.modeList = (ListView) rootView.findViewById(R.id.update_ModeList);
		this.nowLayout = (LinearLayout) rootView
				.findViewById(R.id.update_now_layout);
		this.closeLayout = (LinearLayout) rootView
				.findViewById(R.id.update_close_layout);
		this.nowText = (TextView) rootView
				.findViewById(R.id.update_now_text);
		this.closeText = (TextView) rootView
				.findViewById(R.id.update_close_text);
	}

	public LinearLayout getNowLayout() {
		return nowLayout;
	}

	public LinearLayout getCloseLayout() {
		return closeLayout;
	}

	public View getRootView() {
		return rootView;
	}

	public ListView getModeList() {
		return modeList;
	}
}
