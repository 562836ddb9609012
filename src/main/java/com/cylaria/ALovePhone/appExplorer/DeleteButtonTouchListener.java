/*
 * Gives buttons of AppListAdapter the same press feedback as ButtonTouchListener: bt_delete while
 * pressed, no background after release or cancel.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

/**
 * 按钮按下时切换背景.
 */
public class DeleteButtonTouchListener implements View.OnTouchListener{
	final AppListAdapter outer;
	public DeleteButtonTouchListener(AppListAdapter userListAdapter) {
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
		// Not consuming the touch lets the view go on to handle its click as usual.
		return false;
	}
}
