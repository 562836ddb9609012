/*
 * Shows a NoRootView inside a dialog with the customDialog style and closes the dialog when its
 * confirm area is tapped. Callers must call display(), which sets the content, shows the dialog
 * and attaches the touch listener.
 */
package com.cylaria.ALovePhone.taskExplorer;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.view.NoRootView;

public class NoRootDialog extends Dialog implements View.OnTouchListener {

	private NoRootView layout = null;

	public NoRootDialog(Context context) {
		super(context, R.style.customDialog);
		layout = new NoRootView(context);
	}

	public void display() {
		setContentView(layout.getRootView());
		show();
		layout.getPromptLayout().setVisibility(View.VISIBLE);
		layout.getSureLayout().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press highlights the confirm area, and a release clears the highlight and dismisses
		// the dialog. Returning true keeps the release of the same gesture coming to this
		// listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.taskExplorer_noroot_sure:
				layout.getSureLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				
				
				break;
			default:
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.taskExplorer_noroot_sure:
				layout.getSureLayout().setBackgroundDrawable(null);
				dismiss();
				break;
			default:
				break;
			}
		}
		return true;
	}
}
