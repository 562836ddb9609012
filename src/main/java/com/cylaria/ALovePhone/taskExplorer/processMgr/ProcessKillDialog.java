/*
 * Shows a message in a custom-styled dialog built from a KillAllResultView. The dialog closes when
 * its kill layout is pressed and released.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.processMgr.view.KillAllResultView;

public class ProcessKillDialog extends Dialog implements View.OnTouchListener{

	private Context context	= null;
	
	private KillAllResultView contentView = null;
	
	public ProcessKillDialog(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
	}
	
	/**
	 * Each call builds a fresh view and sets it as content. The text and touch listener are set
	 * after show(), on that new view.
	 */
	public void showMessage(String message) {
		this.contentView = new KillAllResultView(this.context);
		this.setContentView(this.contentView.getRootView());
		this.show();
		this.contentView.getContentView().setText(message);
		this.contentView.getLayout().setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Press highlights the layout; release clears the highlight and dismisses the dialog.
		if (view.getId() == R.id.taskExplorer_kill_layout){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.contentView.getLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.contentView.getLayout().setBackgroundDrawable(null);
				this.dismiss();
			}
		}
		// Returning true consumes every event, which is needed for the layout to go on receiving
		// ACTION_UP after ACTION_DOWN.
		return true;
	}
}
