/*
 * Touch listener for a row's enable button, mirroring BackupTouchListener. It shows a pressed
 * background on down, clears it on cancel, and on up enables the bound app through the adapter's
 * StartupAppManager. It returns true for every event, so up and cancel keep arriving.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppSummary;

class RecoveryTouchListener implements View.OnTouchListener
{
	private final AppSummary app;
	final AppListAdapter adapter;
	
	RecoveryTouchListener(AppListAdapter adapter, AppSummary app)
	{
		this.adapter = adapter;
		this.app = app;
	}		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction())
		{
		  case MotionEvent.ACTION_DOWN:
			{
		    	 v.setBackgroundResource(R.drawable.bt_delete);
			}
			break;
		case MotionEvent.ACTION_UP:
			{
				adapter.helper.enable(app);
			    v.setBackgroundDrawable(null);							
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			{
				v.setBackgroundDrawable(null);
			}
			break;
		}
		return true;
	}
}
