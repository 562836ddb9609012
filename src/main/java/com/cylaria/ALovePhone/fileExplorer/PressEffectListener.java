package com.cylaria.ALovePhone.fileExplorer;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

/**
 * Shows a pressed background while a storage row is held and clears it on release or cancel.
 * Returning false leaves the event to the view itself, so the row's click listener still fires.
 */
public class PressEffectListener implements View.OnTouchListener {
	
	final StorageAdapter adapter;
	
	public PressEffectListener(final StorageAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.selector_down);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundDrawable(null);
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundDrawable(null);
		default:
			break;
		}
		return false;
	}
}
