/*
 * Swaps a view's background while it is pressed and clears it when the touch ends or is cancelled.
 * The delete and state buttons get one highlight drawable and any other view gets another.
 */
package com.cylaria.ALovePhone.profiles;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

/**
 * 高亮点击时控件处理
 *
 */
public class HighlightTouchListener implements View.OnTouchListener {
	final ProfilesAdapter adapter;

	public HighlightTouchListener(ProfilesAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() != R.id.type_delete_bt && v.getId() != R.id.type_state_bt) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.displaylist_select);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundDrawable(null);
				break;
			}
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.display_select);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundDrawable(null);
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the click listeners set on the same
		// views still fire after the highlight is drawn.
		return false;
	}

}
