/*
 * Handles touches on one row's move button to move just that app. A down event shows a pressed
 * background. An up event clears it and, with root access, starts a PhoneMoveTask on a new thread
 * with the adapter's full list and a one-item list; without root, it shows NoRootDialog. Cancel
 * only clears the background.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.NoRootDialog;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

class PhoneMoveTouchListener implements View.OnTouchListener {
	final AppStorageAdapter adapter;
	private final AppInfo item;

	PhoneMoveTouchListener(AppStorageAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Events from any view other than the row's move button are ignored.
		if(v.getId() == R.id.moveapp_item_button){
			switch (event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundResource(R.drawable.bt_delete);
				break;
			case MotionEvent.ACTION_UP:		
				v.setBackgroundDrawable(null);
				ArrayList list = new ArrayList();
				list.add(item);
	    		if(Main.getAppData().checkRootAccess()){
	    			if(!Main.getAppData().isUseSu()){
	    	    		PhoneMoveTask task = new PhoneMoveTask(adapter.phone,adapter.items,list);
	    	    		new Thread(task).start();
	    			}else{
	    	    		PhoneMoveTask task = new PhoneMoveTask(adapter.phone,adapter.items,list);
	    	    		new Thread(task).start();
	    			}
	    		}else{
	    			new NoRootDialog(adapter.phone).showNoRoot();
	    		}	
				break;

			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundDrawable(null);
				break;

			default:
				break;
			}
		}
		// Returning false leaves each event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
}
