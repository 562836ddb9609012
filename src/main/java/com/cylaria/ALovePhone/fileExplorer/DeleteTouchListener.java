/*
 * Turns presses on the delete dialog's two buttons into a background change on touch-down and an
 * action on release. Releasing confirm starts the deletion and closes the dialog, and releasing
 * cancel just closes it.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

/*****************************************************************
* TouchListener to handle event of DeleteView 
*/

public class DeleteTouchListener implements View.OnTouchListener{

	final DeleteFileDialog dialog;
	
	public DeleteTouchListener(DeleteFileDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
			case R.id.fileExplorer_delete_sure:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					dialog.view.getSureLayout().setBackgroundResource(R.drawable.selector_down);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					dialog.view.getSureLayout().setBackgroundDrawable(null);
					// deleteFile only starts the worker thread and shows progress, so the
					// confirmation dialog is dismissed right away.
					dialog.deleteFile();
					dialog.dismiss();
				}
				break;
			case R.id.fileExplorer_delete_cancel:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					dialog.view.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					dialog.view.getCancelLayout().setBackgroundDrawable(null);
					dialog.dismiss();
				}
				break;
		}
		// Consuming every event keeps each button's ACTION_UP coming here after its ACTION_DOWN.
		return true;
	}

}
