/*
 * Asks the user to confirm deleting a finished download, then carries out the deletion.
 * showDeleteConfirm stores the record's DownloadData, shows the dialog and fills in the icon,
 * name, version and size. Confirming dismisses the dialog and runs deleteDownload. That method
 * removes the file, drops the stored task if one exists, cancels the item's notification and
 * broadcasts the update-all-data action.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download.DownloadDao;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.util.FileUtils;
import com.cylaria.util.BitmapLoader;

import java.io.File;

public class DownloadDeleteDialog extends Dialog implements View.OnTouchListener{

	private Context context = null;
	
	private DownloadDeleteView view = null;
	
    private com.cylaria.ALovePhone.topApps.download2.DownloadData appInfo = null;

    private com.cylaria.util.AppManager apkParser = null;
    
    private com.cylaria.ALovePhone.common.process.AppInfo apkInfo = null;
    
	private BitmapLoader bitmapScaler = null;
	
	
	
	public DownloadDeleteDialog(Context context){
		super(context,R.style.customDialog);
		this.context = context;
		
		view = new DownloadDeleteView(context);
		apkParser = new com.cylaria.util.AppManager(context);
		bitmapScaler = new BitmapLoader();
	}
	
	
	/**
	 * Depends on appInfo, which showDeleteConfirm sets; the apk id selects both the file's
	 * directory and its name from the DAO. The file is removed recursively, so a directory at that
	 * path goes with its contents. The task row is deleted only when hasTask reports it.
	 */
	public void deleteDownload(){
    	DownloadDao downloadDB = DownloadService.getDownloadDao();
    	
    	File file = new File(downloadDB.getFileDir(appInfo.getApkId().intValue()), downloadDB.getFileName(appInfo.getApkId().intValue()));
    	new FileUtils().deleteRecursively(file);
    	
    	if (downloadDB.hasTask(appInfo.getApkId().intValue())){
    		downloadDB.deleteTask(appInfo.getApkId().intValue());
    	}

    	// Runs whether or not a task existed, so any notification for this id is still cancelled.
    	DownloadService.cancelNotification(appInfo.getApkId().intValue());
    	
    	// Sent after the file and task are gone, so a receiver that reloads on this action sees
    	// the new state.
    	Intent intent = new Intent("com.cylaria.AlovePhone.app.action_update_all_data");
	  	context.sendBroadcast(intent);
	}
	
	
	public void showDeleteConfirm(com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem downloadRecord){
		appInfo = downloadRecord.getDownloadData();
		
		setContentView(view.getRootView());
		
		show();
		
		try{
			apkInfo = apkParser.parseApkInfo(new File(downloadRecord.getFilePath()));
			if (apkInfo.getIcon() != null){
				Bitmap newBitmap = bitmapScaler.scaleBitmap(apkInfo.getIcon().getBitmap(), 48, 48);
				view.getIcon().setBackgroundDrawable(new BitmapDrawable(newBitmap));
			}else{
				view.getIcon().setBackgroundResource(R.drawable.icon);
			}
		}catch (Exception e){
			view.getIcon().setBackgroundResource(R.drawable.icon);
		}
		
		view.getNameText().setText(appInfo.getApkName());
		
		view.getVersionText().setText(appInfo.getVersionName());
		
		view.getSizeText().setText(Formatter.formatFileSize(context, downloadRecord.getFileSize()));
		
    	view.getSureLayout().setOnTouchListener(this);
    	view.getCancelLayout().setOnTouchListener(this);
	}
	
	
    /**
     * Sure dismisses before deleting, so the dialog is gone while the file work runs on this
     * thread. Both buttons set a pressed background on DOWN and clear it on UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
    	switch (v.getId()){
		    case R.id.download_completed_delete_sure:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	view.getSureLayout().setBackgroundResource(R.drawable.dialog_left_bt_selected);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
			    	view.getSureLayout().setBackgroundDrawable(null);
					dismiss();
					deleteDownload();
			    }
			    break;
			    
		    case R.id.download_completed_delete_cancel:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	view.getCancelLayout().setBackgroundResource(R.drawable.dialog_right_bt_selected);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
			    	view.getCancelLayout().setBackgroundDrawable(null);
					dismiss();
			    }
			    break;
        }
        
        return true;
    }
}
