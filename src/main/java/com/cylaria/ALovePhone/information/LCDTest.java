/*
 * Entry screen for the display test: a start button opens LCDTest_Colortest and a back button
 * closes the screen. LcdTestView supplies the views. One touch listener gives both buttons press
 * feedback, acts only on ACTION_UP, and restores the normal look on ACTION_CANCEL.
 */
package com.cylaria.ALovePhone.information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cylaria.ALovePhone.R;

/**
 * 显示测试类
 * */
public class LCDTest extends Activity implements OnTouchListener { 

	private LcdTestView layout = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        layout = new LcdTestView(this);
        this.setContentView(layout.getView());
        
        layout.getStartLayout().setOnTouchListener(this);
        layout.getBackLayout().setOnTouchListener(this);
        
        // Fake bold makes the title heavier through its paint without a bold typeface.
        layout.getTitleText().getPaint().setFakeBoldText(true);
	}

	public void openColorTest(){///打开测试
		Intent intent = new Intent(this, LCDTest_Colortest.class);
		startActivity(intent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The start button turns to the selected background with white text on press, then back to
		// the normal background and #2c4870 text on release or cancel; only a release opens the
		// color test.
		if (v.getId() == R.id.lcdTest_start) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getStartLayout().setBackgroundResource(R.drawable.button_selected);
				layout.getStartText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				layout.getStartLayout().setBackgroundResource(R.drawable.button_none);
				layout.getStartText().setTextColor(Color.parseColor("#2c4870"));
				openColorTest();
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getStartLayout().setBackgroundResource(R.drawable.button_none);
				layout.getStartText().setTextColor(Color.parseColor("#2c4870"));
				break;
			}
		} else if (v.getId() == R.id.lcdTest_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The back button shows its pressed background until release, which finishes the
				// activity and returns to the previous screen, or cancel, which only clears it.
				layout.getBackLayout().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				layout.getBackLayout().setBackgroundDrawable(null);
				this.finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				layout.getBackLayout().setBackgroundDrawable(null);
			break;
			}
		}
		
		// Returning true keeps the gesture flowing to this listener, so the release is seen.
		return true;
	}
	
}
