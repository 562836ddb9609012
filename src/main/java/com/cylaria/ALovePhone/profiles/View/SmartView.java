/*
 * Inflates the profiles_smart layout and holds its header, a timing row with an icon and open and
 * close labels, a set-time row whose setTimeText shows the chosen time, and a change row with a
 * type text.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class SmartView {
	private View rootView = null;
	private RelativeLayout topLayout = null;
	private LinearLayout backLayout = null;
	private TextView titleView = null;
	private RelativeLayout timingLayout = null;
	private TextView timingText = null;
	private ImageView timingIcon = null;
	private TextView timingClose = null;
	private TextView timingOpen = null;
	private RelativeLayout setLayout = null;
	private TextView setText = null;
	/**
	 * SmartTimeSetListener writes the formatted time here after each pick, so it shows the same
	 * text saved through setTimingTime.
	 */
	private TextView setTimeText = null;
	private RelativeLayout changeLayout = null;
	private TextView changeTypeText = null;

	public SmartView(Context context) {
		// Inflated with a null parent, so the tree is detached until a caller attaches the root.
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles_smart, null);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_smart_top);
		backLayout = (LinearLayout) rootView.findViewById(R.id.profiles_smart_back);
		titleView = (TextView) rootView.findViewById(R.id.profiles_smart_title);
		// Each row pairs a clickable RelativeLayout with the text views inside it; casts must
		// match the layout's types or construction throws ClassCastException.
		timingLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_smart_timing);
		timingText = (TextView) rootView.findViewById(R.id.profiles_smart_timing_tv);
		timingIcon = (ImageView) rootView.findViewById(R.id.profiles_smart_timing_iv);
		timingClose = (TextView) rootView.findViewById(R.id.profiles_smart_timing_close);
		timingOpen = (TextView) rootView.findViewById(R.id.profiles_smart_timing_open);
		setLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_smart_set);
		setText = (TextView) rootView.findViewById(R.id.profiles_smart_set_tv);
		setTimeText = (TextView) rootView.findViewById(R.id.profiles_smart_set_time);
		changeLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_smart_change);
		changeTypeText = (TextView) rootView.findViewById(R.id.profiles_smart_change_type);
	}

	/**
	 * Views are resolved once in the constructor, so the getters are plain field reads that return
	 * the same object on each call.
	 */
	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public RelativeLayout getTimingLayout() {
		return timingLayout;
	}

	public ImageView getTimingIcon() {
		return timingIcon;
	}

	public TextView getTimingClose() {
		return timingClose;
	}

	public TextView getTimingOpen() {
		return timingOpen;
	}

	public RelativeLayout getSetLayout() {
		return setLayout;
	}

	/**
	 * @return the setTimeText
	 */
	public TextView getSetTimeText() {
		return setTimeText;
	}

	public RelativeLayout getChangeLayout() {
		return changeLayout;
	}

	/**
	 * @return the changeTypeText
	 */
	public TextView getChangeTypeText() {
		return changeTypeText;
	}

}
