/*
 * Inflates the profiles_add layout once and holds its header (top bar, back and title), a text
 * input, and cancel and next buttons, handing them out through getters.
 */
package com.cylaria.ALovePhone.profiles.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ProfilesAddView{
	private View rootView = null;
	private RelativeLayout topLayout = null;
	private LinearLayout backView = null;
	private TextView titleView = null;
	private EditText inputEditText = null;
	private LinearLayout cancelButton = null;
	private LinearLayout nextButton = null;
	
	public ProfilesAddView(Context context) {
		// Null parent: the tree stays detached until a caller adds the root to a window or parent.
		rootView = LayoutInflater.from(context).inflate(R.layout.profiles_add, null);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.profiles_add_top);
		backView = (LinearLayout) rootView.findViewById(R.id.profiles_add_back);
		titleView = (TextView) rootView.findViewById(R.id.profiles_add_title);
		// The field is typed EditText, so profiles_add_et in the layout must be an EditText or a
		// subclass, or the cast fails when this view is built.
		inputEditText = (EditText) rootView.findViewById(R.id.profiles_add_et);
		cancelButton = (LinearLayout) rootView.findViewById(R.id.profiles_add_cancel);
		nextButton = (LinearLayout) rootView.findViewById(R.id.profiles_add_next);
	}
	
	
	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackView() {
		return backView;
	}


	public TextView getTitleView() {
		return titleView;
	}


	public EditText getInputEditText() {
		return inputEditText;
	}


	public LinearLayout getCancelButton() {
		return cancelButton;
	}


	public LinearLayout getNextButton() {
		return nextButton;
	}
}
