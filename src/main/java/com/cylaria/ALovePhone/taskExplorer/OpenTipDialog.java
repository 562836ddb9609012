/*
 * Shows an OpenItemView in an AlertDialog and dismisses the dialog when its open area is released.
 * The view is built once in the constructor and reused on every showDialog call.
 */
package com.cylaria.ALovePhone.taskExplorer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.view.OpenItemView;

public class OpenTipDialog implements View.OnTouchListener {

	private Context context = null;

	private OpenItemView layout = null;

	private AlertDialog dialog = null;

	public OpenTipDialog(Context context) {
		this.context = context;
		layout = new OpenItemView(context);
	}

	public void showDialog() {

		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		View content = layout.getRootView();
		// A reused view may still belong to an earlier dialog's window, so it is detached before
		// the new window takes it.
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		dialog.getWindow().setContentView(content);
		layout.getOpenLayout().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true for every event keeps the press and the release of one gesture on this
		// listener.
		if (view.getId() == R.id.taskExplorer_open) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getOpenLayout().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getOpenLayout().setBackgroundDrawable(null);
				dialog.dismiss();
				break;
			default:
				break;
			}
		}

		return true;
	}

}
