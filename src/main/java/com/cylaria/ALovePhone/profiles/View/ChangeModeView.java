/*
 * Inflates the profiles_changemode_list layout and exposes its root and the timing_choiceMode text
 * view found in it.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 选择转换模式View
 *
 */
public class ChangeModeView {
	private View rootView = null;
	private TextView choiceModeView = null;

	public ChangeModeView(Context context) {
		// Inflated without a parent; the caller decides where the root is attached.
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles_changemode_list, null);
		choiceModeView = (TextView) rootView.findViewById(R.id.timing_choiceMode);
	}

	public View getRootView() {
		return rootView;
	}

	public TextView getChoiceModeView() {
		return choiceModeView;
	}
	
}
