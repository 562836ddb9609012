/*
 * Shows an action menu for a finished download, with install, delete, send, properties and cancel
 * rows. showMenu stores the record, installs the shared menu view, shows the dialog and then fills
 * in the icon and name. onTouch acts on a row when the finger lifts: it installs or sends the
 * file, opens the delete-confirm or properties dialog for the same record, or just closes. Each
 * action dismisses this menu, so only the follow-up dialog stays on screen.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.BitmapLoader;

import java.io.File;

public class DownloadCompletedMenuDialog extends Dialog implements View.OnTouchListener{

	private Context context = null;
	
	private DownloadCompletedMenuView menuView = null;
	
	private com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem downloadRecord = null;
	
	private com.cylaria.util.AppManager apkParser = null;
	
	private com.cylaria.ALovePhone.common.process.AppInfo apkInfo = null;
	
	private BitmapLoader bitmapScaler = null;
	
    private com.cylaria.ALovePhone.topApps.download2.DownloadData appInfo = null;
	
	
	
	public DownloadCompletedMenuDialog(Context context){
		super(context,R.style.customDialog);
		
		this.context = context;
		
		menuView = new DownloadCompletedMenuView(context);
		apkParser = new com.cylaria.util.AppManager(context);
		bitmapScaler = new BitmapLoader();
	}


	
	/**
	 * The record must be stored before the listeners are attached, because each row handler reads
	 * its file path. A parsing failure and a null icon both fall back to the default icon
	 * drawable. A found icon is scaled to 48 by 48.
	 */
	public void showMenu(com.cylaria.ALovePhone.topApps.download2.DownloadManagerItem downloadRecord){
		this.downloadRecord = downloadRecord;
		
		appInfo = downloadRecord.getDownloadData();
		
		setContentView(menuView.getRootView());
		show();
		
		try{
			apkInfo = apkParser.parseApkInfo(new File(downloadRecord.getFilePath()));
			if (apkInfo.getIcon() != null){
				Bitmap newBitmap = bitmapScaler.scaleBitmap(apkInfo.getIcon().getBitmap(), 48, 48);
				menuView.getIcon().setBackgroundDrawable(new BitmapDrawable(newBitmap));
			}else{
				menuView.getIcon().setBackgroundResource(R.drawable.icon);
			}
		}catch (Exception e){
			menuView.getIcon().setBackgroundResource(R.drawable.icon);
		}
		
		menuView.getNameText().setText(appInfo.getApkName());
		
    	menuView.getInstallLayout().setOnTouchListener(this);
    	menuView.getDeleteLayout().setOnTouchListener(this);
    	menuView.getSendLayout().setOnTouchListener(this);
    	menuView.getAttributeLayout().setOnTouchListener(this);
    	menuView.getCancelLayout().setOnTouchListener(this);
	}


	
    /**
     * New AppManager and FileSender instances are built on every touch event, including DOWN and
     * MOVE, though only an UP on install or send uses them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
    	com.cylaria.util.AppManager appManager = new com.cylaria.util.AppManager(context);
    	com.cylaria.util.FileSender fileSender = new com.cylaria.util.FileSender(context);
    	
    	switch (v.getId()){
		    // DOWN only sets the pressed background; the action runs on UP, and other actions such
		    // as MOVE fall through untouched.
		    case R.id.download_completed_menu_installation:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
		    		menuView.getInstallLayout().setBackgroundResource(R.drawable.list_selector_list);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
					appManager.installApk(new File(downloadRecord.getFilePath()));
					dismiss();
			    }
			    break;
			    
		    case R.id.download_completed_menu_delete:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	menuView.getDeleteLayout().setBackgroundResource(R.drawable.list_selector_list);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
			    	new DownloadDeleteDialog(context).showDeleteConfirm(downloadRecord);
					dismiss();
			    }
			    break;
				
		    case R.id.download_completed_menu_send:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	menuView.getSendLayout().setBackgroundResource(R.drawable.list_selector_list);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
				    fileSender.send(new File(downloadRecord.getFilePath()));
					dismiss();
			    }
			    break;	
			    
		    case R.id.download_completed_menu_attribute:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	menuView.getAttributeLayout().setBackgroundResource(R.drawable.list_selector_list);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
			    	// A new DownloadAttributeDialog is built from this dialog's context and given
			    	// the same record, then this menu is dismissed.
			    	new DownloadAttributeDialog(context).showDownloadAttributes(downloadRecord);
					dismiss();
			    }
			    break;	
			    
		    // Cancel is the only row that clears its pressed background before dismissing.
		    case R.id.download_completed_menu_cancel:
			    if (event.getAction() == MotionEvent.ACTION_DOWN){
			    	menuView.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			    }else if (event.getAction() == MotionEvent.ACTION_UP){
			    	menuView.getCancelLayout().setBackgroundDrawable(null);
					dismiss();
			    }
			    break;
        }
        
        // Returning true claims the gesture, so the row also receives the UP that triggers its
        // action.
        return true;
    }
}
