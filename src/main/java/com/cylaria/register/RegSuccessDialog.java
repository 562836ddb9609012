/*
 * Shows the registration-success layout from RegSuccessView inside an AlertDialog and gives its
 * cancel area pressed-button feedback. showDialog must run before any touch arrives, because
 * onTouch dismisses the dialog field that showDialog creates.
 */
package com.cylaria.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

public class RegSuccessDialog implements View.OnTouchListener {
	private Activity activity = null;
	private RegSuccessView regSuccessView = null;
	private AlertDialog dialog = null;

	public RegSuccessDialog(Activity activity) {
		this.activity = activity;
		regSuccessView = new RegSuccessView(activity);
	}

	public void showDialog() {
		dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// The content view is set after show() because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dialog.getWindow().setContentView(regSuccessView.getRootView());

		regSuccessView.getCancelLayout().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.reg_cancel:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				regSuccessView.getCancelLayout().setBackgroundResource(R.drawable.button_selected);
				regSuccessView.getCancelNameText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				regSuccessView.getCancelLayout().setBackgroundResource(R.drawable.button_none);
				regSuccessView.getCancelNameText().setTextColor(Color.parseColor("#24364f"));
				dialog.dismiss();
				break;
			}
			break;
		}

		return true;
	}
}
