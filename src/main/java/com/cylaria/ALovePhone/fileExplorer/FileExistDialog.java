/*
 * Shows a notice, which can only be closed with its confirm button, when a chosen name is already
 * taken. Touching down on confirm shows its selected background, and releasing it clears that
 * background and closes the dialog.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.ExistView;

/*****************************************************************
* Confirmation Dialog to pop up when file exists
*/
public class FileExistDialog extends Dialog implements View.OnTouchListener {

	private ExistView view = null;

	public FileExistDialog(FileExplorer explorer){
		super(explorer,R.style.customDialog);
		view = new ExistView(explorer);
	}
	
	public void showDialog(){
		this.setContentView(view.getRootView());
		this.setCanceledOnTouchOutside(false);
		show();
		// The listener is attached after show(), once the content view has been set.
		view.getSureLayout().setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		switch(id){
			case R.id.fileExplorer_exist_sure:
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						view.getSureLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
						break;
					case MotionEvent.ACTION_UP:
						view.getSureLayout().setBackgroundDrawable(null);
						dismiss();
						break;
				}
		}
		// Returns true even for other views, so confirm's ACTION_UP keeps arriving after its
		// ACTION_DOWN.
		return true;
	}
	
	
	
	

	
}
