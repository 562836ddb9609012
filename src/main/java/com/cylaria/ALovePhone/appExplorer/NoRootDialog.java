/*
 * Shows a notice that root access is unavailable. showNoRoot sets the content view, shows the
 * dialog, then reveals the prompt and attaches the touch listener to the close bar. onTouch
 * highlights the bar on press and clears it and dismisses the dialog on release. Only the close
 * bar's id is handled, and every touch is consumed.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.NoRootView;

public class NoRootDialog extends Dialog implements View.OnTouchListener{
	private NoRootView layout = null;
	public NoRootDialog(Context parent){
		super(parent,R.style.customDialog);
		layout = new NoRootView(parent);
	}
	
	public void showNoRoot(){
		this.setContentView(layout.getRootView());
		this.show();
		layout.getPromptLayout().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == android.view.MotionEvent.ACTION_DOWN){
			switch (v.getId()) {
			case R.id.appexplorer_noroot_close :
				layout.getCloseLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;					
			}
		}else if(event.getAction() == android.view.MotionEvent.ACTION_UP){
			switch (v.getId()) {
			case R.id.appexplorer_noroot_close :
				layout.getCloseLayout().setBackgroundDrawable(null);
				this.dismiss();
				break;
			}
		
		}	
		return true;
	}
	
}
