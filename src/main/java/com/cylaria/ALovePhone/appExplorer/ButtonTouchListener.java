/*
 * Gives the detail button press feedback: the bt_delete background shows while a finger is down
 * and is cleared on release or cancel.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

/**
 * 详情按钮按下监听.
 */
public class ButtonTouchListener implements View.OnTouchListener{
	final AppListAdapter2 outer;
	public ButtonTouchListener(AppListAdapter2 userListAdapter) {
		outer = userListAdapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				view.setBackgroundResource(R.drawable.bt_delete);
				break;
			}
			case MotionEvent.ACTION_UP: {
				view.setBackgroundDrawable(null);
				break;
			}
			case MotionEvent.ACTION_CANCEL:{
				view.setBackgroundDrawable(null);
				break;
			}
		}		
		// Returning false leaves the event unconsumed, so the button still receives its click.
		return false;
	}
}
