/*
 * Shows a screen with three touch-driven buttons (check, cancel and back) whose layout and views
 * come from a DownloadViewHolder built in onCreate. A single onTouch handler picks the button by
 * view id and swaps its background and text color on press, release and cancel. Only the cancel
 * and back buttons close the activity, and only when the finger lifts.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

public class Topapps_Download_SDcard extends Activity implements
		View.OnTouchListener {
	/**
	 * Created in onCreate before any touch listener is attached, so onTouch can rely on it being
	 * set.
	 */
	private DownloadViewHolder viewHolder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewHolder = new DownloadViewHolder(this);
		setContentView(viewHolder.getLayout());

		viewHolder.getCheckButton().setOnTouchListener(this);
		viewHolder.getCancelButton().setOnTouchListener(this);
		viewHolder.getBackButton().setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_CANCEL restores the same idle look as ACTION_UP but takes no action. The check
		// button never calls finish or anything else, so pressing it only gives visual feedback.
		if (v.getId() == R.id.topapps_download_sdcard_check) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				viewHolder.getCheckButton().setBackgroundResource(
						R.drawable.button_selected); // 当手指没离开目标view时显示选中的背景图片
				viewHolder.getCheckText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				viewHolder.getCheckButton().setBackgroundResource(
						R.drawable.button_none); // 当手指离开目标
				// view时，恢复默认图片
				viewHolder.getCheckText().setTextColor(Color.parseColor("#2c4870"));
				break;
			case MotionEvent.ACTION_CANCEL:
				viewHolder.getCheckButton().setBackgroundResource(R.drawable.button_none);
				viewHolder.getCheckText().setTextColor(Color.parseColor("#2c4870"));
				break;
			default:
				break;
			}
		} else if (v.getId() == R.id.topapps_download_sdcard_cancl) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				viewHolder.getCancelButton().setBackgroundResource(
						R.drawable.button_selected); // 当手指没离开目标view时显示选中的背景图片
				viewHolder.getCancelText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				viewHolder.getCancelButton().setBackgroundResource(
						R.drawable.button_none); // 当手指离开目标
				// view时，恢复默认图片
				viewHolder.getCancelText().setTextColor(Color.parseColor("#2c4870"));
				// Closing happens only on ACTION_UP, after the idle look is restored, so a press
				// that ends in ACTION_CANCEL leaves the screen open.
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				viewHolder.getCancelButton().setBackgroundResource(R.drawable.button_none);
				viewHolder.getCancelText().setTextColor(Color.parseColor("#2c4870"));
				break;
			default:
				break;
			}
		} else if (v.getId() == R.id.topapps_download_sdcard_back) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				viewHolder.getBackButton().setBackgroundResource(
						R.drawable.button_selected); // 当手指没离开目标view时显示选中的背景图片
				viewHolder.getBackText().setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				viewHolder.getBackButton().setBackgroundResource(
						R.drawable.button_none); // 当手指离开目标
				// view时，恢复默认图片
				viewHolder.getBackText().setTextColor(Color.parseColor("#184d80"));
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				viewHolder.getBackButton().setBackgroundResource(R.drawable.button_none);
				viewHolder.getBackText().setTextColor(Color.parseColor("#184d80"));
				break;
			default:
				break;
			}
		}
		// Returning true for every event keeps this view receiving the rest of the gesture; if
		// ACTION_DOWN were not consumed, ACTION_UP and ACTION_CANCEL would never arrive and the
		// buttons could not act.
		return true;
	}
}
