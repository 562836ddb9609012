/*
 * Asks whether to switch the mount mode. Confirming closes this dialog and opens a
 * MountModeDialog, closing just dismisses it, and a touch outside cancels it. Each button darkens
 * on press and clears its background on release.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.SwitchMountView;

public class MountSwitchDialog extends Dialog implements View.OnTouchListener{
	
	private FileExplorer explorer = null;
	
	private SwitchMountView view = null;
	
	public MountSwitchDialog(FileExplorer context) {
		super(context, R.style.customDialog);
		this.explorer = context;
		this.view = new SwitchMountView(explorer);
	}
	
	public void initContent() {
		setContentView(view.getView());
		show();
		view.getDetermine().setOnTouchListener(this);
		view.getClose().setOnTouchListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.fileExplorer_switch_mount_determine) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getDetermine().setBackgroundResource(R.drawable.selector_down);
				break;
			case MotionEvent.ACTION_UP:
				view.getDetermine().setBackgroundDrawable(null);
				dismiss();
				new MountModeDialog(explorer).showDialog();
				break;
			}
		}
		else if (v.getId() == R.id.fileExplorer_switch_mount_close) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.getClose().setBackgroundResource(R.drawable.dialog_right_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getClose().setBackgroundDrawable(null);
				dismiss();
				break;
			}
		}
		
		// Returning true consumes every touch, so the highlight and the action both happen here
		// instead of through a click listener.
		return true;
	}
	
	
}
