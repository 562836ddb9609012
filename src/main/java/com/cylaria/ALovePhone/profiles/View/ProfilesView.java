/*
 * Inflates the main profiles layout and holds its back and title header, a smart-mode entry row
 * with text, the ListView of profiles and an add row with text.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 情景模式主页布局层
 *
 */
public class ProfilesView {
	private View rootView = null;
	private LinearLayout backLayout = null;
	private TextView titleView = null;
	private RelativeLayout smartLayout = null;
	private TextView smartText = null;
	private ListView listView = null;
	private RelativeLayout addLayout = null;
	private TextView addText = null;
	
	public ProfilesView(Context context) {
		// Inflated with no parent; all lookups run once here, so each getter returns the same view
		// object for the life of this instance.
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles, null);
		backLayout = (LinearLayout) rootView.findViewById(R.id.profiles_back);
		titleView = (TextView) rootView.findViewById(R.id.profiles_title);
		smartLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_smart);
		smartText = (TextView) rootView.findViewById(R.id.profiles_smart_tv);
		// The cast accepts any ListView subclass, such as Profiles_AutoResizeListView.
		listView = (ListView) rootView.findViewById(R.id.profiles_list);
		addLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_add);
		addText = (TextView) rootView.findViewById(R.id.profiles_add_tv);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public RelativeLayout getSmartLayout() {
		return smartLayout;
	}

	public ListView getListView() {
		return listView;
	}

	public RelativeLayout getAddLayout() {
		return addLayout;
	}

}
