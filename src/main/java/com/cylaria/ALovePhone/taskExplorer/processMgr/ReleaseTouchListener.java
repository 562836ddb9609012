/*
 * Handles touches on a row's release button for one AppItem, in the same way as the protect
 * button. A release runs a ProcessActionHandler with the adapter's current view mode as the
 * action. The highlight shows only while the button is pressed, and true is returned for every
 * event.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;

class ReleaseTouchListener implements View.OnTouchListener {

	final ProcessListAdapter adapter;
	private final AppItem app;

	ReleaseTouchListener(ProcessListAdapter adapter, AppItem app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.bt_delete);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundDrawable(null);
			ProcessActionHandler actionHandler = new ProcessActionHandler(
					adapter.context);
			actionHandler.setSelected(app);
			// The action comes from the adapter's view mode at release time, not from this
			// button's kind.
			actionHandler.setAction(adapter.viewMode);
			actionHandler.applyAction();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundDrawable(null);
		}
		return true;
	}
}
