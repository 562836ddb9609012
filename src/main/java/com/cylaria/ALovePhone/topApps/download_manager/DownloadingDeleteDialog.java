/*
 * Confirms deleting a download that is still in progress. showDeletePrompt shows the dialog and
 * records the item's DownloadData. Pressing confirm passes that data to DownloadService through
 * sendDeleteRequest, while cancel only closes the dialog.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download.DownloadService;

public class DownloadingDeleteDialog extends Dialog implements View.OnTouchListener {

	private DownloadingDeleteView deleteView = null;
	
	private Context context = null;
	
    private com.cylaria.ALovePhone.topApps.download2.DownloadData appInfo = null;
	
	
	
	public DownloadingDeleteDialog(Context context){
		super(context,R.style.customDialog);
		this.context = context;
		
		deleteView = new DownloadingDeleteView(context);
	}
	
	
	
	/**
	 * Starts DownloadService with a bundle holding the serialized DownloadData and the operation
	 * code 104; appInfo must already be set by showDeletePrompt.
	 */
	public void sendDeleteRequest(){
		Intent intent = new Intent(context, DownloadService.class);
		Bundle rBundle = new Bundle();
		rBundle.putSerializable("com.cylaria.AlovePhone.app.downloadData", appInfo);
		rBundle.putInt("download_operation", 104);
		intent.putExtras(rBundle);
		context.startService(intent);
	}
	
	
	public void showDeletePrompt(com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem downloadRecord){
		setContentView(deleteView.getView());
		show();
		
		// Set before the touch listeners below are attached, so no tap can reach sendDeleteRequest
		// without it.
		appInfo = downloadRecord.getDownloadData();
		
		deleteView.getDetermineButton().setOnTouchListener(this);
		deleteView.getCancelButton().setOnTouchListener(this);
	}
	
	
    /**
     * DOWN highlights the touched button, CANCEL clears it without acting, and UP clears it before
     * acting; confirm sends the request before dismissing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
    	switch (v.getId()){
		    case R.id.download_downloading_delete_determine:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	deleteView.getDetermineButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
			    }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
			    	deleteView.getDetermineButton().setBackgroundDrawable(null);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
			    	deleteView.getDetermineButton().setBackgroundDrawable(null);
			    	sendDeleteRequest();
			    	dismiss();
			    }
			    break;
			    
		    case R.id.download_downloading_delete_cancel:
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					deleteView.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
				}else if (event.getAction() == MotionEvent.ACTION_CANCEL){
					deleteView.getCancelButton().setBackgroundDrawable(null);
				}else if (event.getAction() == MotionEvent.ACTION_UP){
					deleteView.getCancelButton().setBackgroundDrawable(null);
					dismiss();
				}
				break;
		}
		// Returning true keeps the gesture on this button, so its UP arrives here.
		return true;
	}
}
