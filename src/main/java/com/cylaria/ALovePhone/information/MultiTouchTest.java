/*
 * Entry screen for the multi-touch test, built from the multitouchtest layout with its views
 * looked up by id. A start button opens MultiTouchTest_PointerLocation and a back button finishes
 * the activity. One touch listener gives both buttons press feedback, acts only on ACTION_UP, and
 * restores the normal look on ACTION_CANCEL.
 */
package com.cylaria.ALovePhone.information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 多点触控测试类
 * */
public class MultiTouchTest extends Activity implements OnTouchListener {
	
	private LinearLayout startButton = null;
	private TextView startText = null;
	private LinearLayout backButton = null;
	private TextView titleText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be requested before setContentView; the framework rejects window features requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.multitouchtest);
		
		startButton = (LinearLayout) findViewById(R.id.multiTouchTest_start);
		startText = (TextView) findViewById(R.id.multiTouchTest_start_text);
		backButton = (LinearLayout) findViewById(R.id.multiTouchTest_back);
		titleText = (TextView) findViewById(R.id.multiTouchTest_title);
		startButton.setOnTouchListener(this);
		backButton.setOnTouchListener(this);
		// Fake bold makes the title heavier through its paint without a bold typeface.
		titleText.getPaint().setFakeBoldText(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press shows the selected background with white text; release or cancel restores the
		// normal background and #2c4870 text, and only a release starts the pointer test.
		if (v.getId() == R.id.multiTouchTest_start) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startButton.setBackgroundResource(R.drawable.button_selected);
				startText.setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				startButton.setBackgroundResource(R.drawable.button_none);
				startText.setTextColor(Color.parseColor("#2c4870"));
				Intent intent = new Intent(this, MultiTouchTest_PointerLocation.class);
				startActivity(intent);
				break;
			case MotionEvent.ACTION_CANCEL:
				startButton.setBackgroundResource(R.drawable.button_none);
				startText.setTextColor(Color.parseColor("#2c4870"));
				break;
			}
		} else if (v.getId() == R.id.multiTouchTest_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The back button shows its pressed background until release, which finishes the
				// activity, or cancel, which only clears it.
				backButton.setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				backButton.setBackgroundDrawable(null);
				this.finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				backButton.setBackgroundDrawable(null);
				break;
			}
		}
		
		// Consuming every event keeps the later events of the gesture coming to this listener.
		return true;
		
	}
	
}
