/*
 * Inflates the profiles_delete layout and looks up a left and a right button layout, each holding
 * a text view, once in the constructor. Callers get the root and the two button layouts through
 * getters.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DeleteView {
	private View rootView = null;
	private LinearLayout leftButton = null;
	private TextView leftText = null;
	private LinearLayout rightButton = null;
	private TextView rightText = null;

	public DeleteView(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles_delete, null);
		// Casts must match the view types in the layout; a wrong type throws ClassCastException
		// when this object is built.
		leftButton = (LinearLayout) rootView.findViewById(R.id.delete_left);
		leftText = (TextView) rootView.findViewById(R.id.delete_left_tv);
		rightButton = (LinearLayout) rootView.findViewById(R.id.delete_right);
		rightText = (TextView) rootView.findViewById(R.id.delete_right_tv);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getLeftButton() {
		return leftButton;
	}

	public LinearLayout getRightButton() {
		return rightButton;
	}
}
