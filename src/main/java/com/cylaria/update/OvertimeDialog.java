/*
 * Offers retry or cancel after an update check fails. Retry dismisses this dialog and starts a new
 * UpdateDialog with the same check mode, which shows the connecting layout and checks again. If
 * that check also fails, another OvertimeDialog appears, so the user can retry repeatedly; cancel
 * just dismisses.
 */
package com.cylaria.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class OvertimeDialog extends Dialog implements View.OnTouchListener {
	private Context context = null;
	private LinearLayout retryLayout = null;
	private LinearLayout cancelLayout = null;
	private TextView retryText = null;
	private TextView cancelText = null;
	private View contentView = null;
	/**
	 * Passed unchanged to the retried UpdateDialog, so the retry picks the same update URL.
	 */
	private int checkMode=0;

    public OvertimeDialog(Context context, int checkMode) {
    	super(context,R.style.customDialog);
    	this.context=context;
    	this.checkMode=checkMode;
	}
    
    /**
     * Show overtime dialog.
     */
    public void showDialog(){
    	// Inflates the layout, looks up the views and attaches the listeners. onTouch depends on
    	// these fields, so showDialog must run first.
    	contentView=LayoutInflater.from(context).inflate(R.layout.update_overtime, null);
    	this.setContentView(contentView);
    	this.show();
    	
    	retryLayout=(LinearLayout)contentView.findViewById(R.id.update_overtime_retry_layout);
    	cancelLayout=(LinearLayout)contentView.findViewById(R.id.update_overtime_cancel_layout);
    	retryText=(TextView)contentView.findViewById(R.id.update_overtime_retry);
    	cancelText=(TextView)contentView.findViewById(R.id.update_overtime_cancel);
    	
    	retryLayout.setOnTouchListener(this);
    	cancelLayout.setOnTouchListener(this);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press shows the left or right selected background; a release clears it and then acts.
		// Every event is consumed.
		switch (v.getId()) {
		case R.id.update_overtime_retry_layout:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				retryLayout.setBackgroundResource(R.drawable.dialog_left_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				retryLayout.setBackgroundDrawable(null);
				this.dismiss();

				new UpdateDialog(context, checkMode).showAndCheck();
				break;
			}
			break;
		case R.id.update_overtime_cancel_layout:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cancelLayout.setBackgroundResource(R.drawable.dialog_right_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				cancelLayout.setBackgroundDrawable(null);
				this.dismiss();
				break;
			}
			break;
		}
		return true;
	}
}
