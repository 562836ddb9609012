/*
 * Inflates the LCD test layout once and keeps its start control, back control and title for a
 * caller to wire up. It has no behavior of its own.
 */
package com.cylaria.ALovePhone.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class LcdTestView {
	private View view = null;
	
	/**
	 * Found in the constructor, but no getter exposes it.
	 */
	private LinearLayout contentLayout = null;
	
	private LinearLayout startLayout = null;
	private TextView startText = null;
	
	private LinearLayout backLayout = null;
	private TextView titleText = null;
	
	public LcdTestView(Context context) {
		// Inflated without a parent, so the root's layout attributes apply only once a caller
		// attaches the view.
		view = LayoutInflater.from(context).inflate(R.layout.lcdtest, null);
		
		contentLayout = (LinearLayout) view.findViewById(R.id.lcdTest_content);
		
		startLayout = (LinearLayout) view.findViewById(R.id.lcdTest_start);
		startText = (TextView) view.findViewById(R.id.lcdTest_start_text);
		
		backLayout = (LinearLayout) view.findViewById(R.id.lcdTest_back);
		titleText = (TextView) view.findViewById(R.id.lcdTest_title);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getStartLayout() {
		return startLayout;
	}

	public TextView getStartText() {
		return startText;
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	public TextView getTitleText() {
		return titleText;
	}
}
