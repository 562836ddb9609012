/*
 * Shows a message dialog with one confirm button that closes it on release. showDialog must be
 * called to set the content and attach the button's touch listener.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.NoSpaceView;

public class NoSpaceDialog extends Dialog implements View.OnTouchListener {
	private NoSpaceView layout = null;

	public NoSpaceDialog(Backuper backuper) {
		super(backuper, R.style.customDialog);
		layout = new NoSpaceView(backuper);
	}

	public void showDialog() {
		setContentView(layout.getRootView());
		show();
		layout.getDetermineButton().setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.backuper_nospace_determine) {
			switch (event.getAction()) {
 
			case MotionEvent.ACTION_DOWN:
				layout.getDetermineButton().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getDetermineButton().setBackgroundDrawable(null);
				this.dismiss();
				break;
			default:
				break;
			}
		}

		return true;
	}
	
}
