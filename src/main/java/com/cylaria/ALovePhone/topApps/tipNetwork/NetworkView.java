/*
 * Inflates the no-network screen layout and keeps references to its back button, title, and the
 * set and retry buttons with their text labels. An activity installs the root view as its content
 * and attaches touch listeners through the getters. All lookups happen once in the constructor, so
 * each getter returns the same view instance for the object's whole lifetime.
 */
package com.cylaria.ALovePhone.topApps.tipNetwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NetworkView {
	/** The root view. */
	private View rootView = null;

	private LinearLayout backButton = null;

	/** The title view. */
	private TextView titleView = null;

	private LinearLayout container = null;

	private LinearLayout setButton = null;

	private TextView setText = null;

	private LinearLayout retryButton = null;

	private TextView retryText = null;

	public NetworkView(Context context) {
		// Inflating with a null parent leaves the root's own layout attributes unused until
		// setContentView attaches it to the window.
		rootView = LayoutInflater.from(context).inflate(R.layout.topapps_network, null);

		backButton = (LinearLayout) rootView
				.findViewById(R.id.topapps_network_back);

		titleView = (TextView) rootView.findViewById(R.id.topapps_network_title);

		container = (LinearLayout) rootView.findViewById(R.id.topapps_network);

		setButton = (LinearLayout) rootView
				.findViewById(R.id.topapps_network_set);

		setText = (TextView) rootView.findViewById(R.id.topapps_network_set_text);
		
		retryButton = (LinearLayout) rootView
				.findViewById(R.id.topapps_network_retry);
		retryText = (TextView) rootView.findViewById(R.id.topapps_network_retry_text);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackButton(){
		return backButton;
	}
	
	public TextView getTitleView() {
		return titleView;
	}

	public LinearLayout getSetButton() {
		return setButton;
	}

	public TextView getSetText() {
		return setText;
	}
	
	public LinearLayout getRetryButton(){
		return retryButton;
	}
	
	public TextView getRetryText(){
		return retryText;
	}
}
