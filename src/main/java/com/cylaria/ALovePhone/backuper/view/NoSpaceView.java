/*
 * Inflates the nospace layout and exposes its root and its single determine container, looked up
 * once in the constructor, so a caller can show it and react to a tap.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NoSpaceView {
	private View rootView = null;
	private LinearLayout determineButton = null;
	private TextView determineName = null;

	public NoSpaceView(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.backuper_nospace,
				null);

		// The cast requires this element to be a LinearLayout.
		determineButton = (LinearLayout) rootView.findViewById(R.id.backuper_nospace_determine);
		determineName = (TextView) rootView.findViewById(R.id.backuper_nospace_determine_name);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getDetermineButton() {
		return determineButton;
	}
}
