/*
 * Inflates the first-run tip screen layout and keeps references to its back button, title, and the
 * no-tip and proceed buttons with their text labels. The owning activity sets the root view as its
 * content and wires touch handling through the getters. Every lookup runs once in the constructor,
 * so the getters always return the same view instances.
 */
package com.cylaria.ALovePhone.topApps.tipNetwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class TipView {
	/** The root view. */
	private View rootView = null;
	
	private LinearLayout backButton = null;

	/** The title view. */
	private TextView titleView = null;

	private LinearLayout container = null;

	private LinearLayout notipButton = null;

	private TextView notipText = null;

	private LinearLayout proceedButton = null;

	private TextView proceedText = null;

	public TipView(Context context) {
		// The parent is null here, so the root is not attached until an activity calls
		// setContentView with it.
		rootView = LayoutInflater.from(context).inflate(R.layout.topapps_tip, null);
		backButton = (LinearLayout) rootView.findViewById(R.id.topapps_tip_back);
		titleView = (TextView) rootView.findViewById(R.id.topapps_tip_title);
		container = (LinearLayout) rootView.findViewById(R.id.topapps_tip);
		notipButton = (LinearLayout) rootView
				.findViewById(R.id.topapps_tip_notip);
		notipText = (TextView) rootView.findViewById(R.id.topapps_tip_notip_text);
		proceedButton = (LinearLayout) rootView
				.findViewById(R.id.topapps_tip_proceed);
		proceedText = (TextView) rootView
				.findViewById(R.id.topapps_tip_proceed_text);
	}

	public View getRootView() {
		return rootView;
	}
	

	public LinearLayout getBackButton() {
		return backButton;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public LinearLayout getNotipButton() {
		return notipButton;
	}

	public TextView getNotipText() {
		return notipText;
	}

	public LinearLayout getProceedButton() {
		return proceedButton;
	}

	public TextView getProceedText() {
		return proceedText;
	}
}
