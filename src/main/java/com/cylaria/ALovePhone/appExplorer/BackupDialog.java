/*
 * Confirms and starts an APK backup and shows its result. startBackup creates an ApkCopier and
 * then shows either a no-storage notice or a confirmation view with the app's details. Releasing
 * the confirm button registers this dialog as the copier's callback and starts the copy on a new
 * thread. The callbacks, which run on that thread, are forwarded to a BackupProgressDialog, and
 * each progress report pushes that dialog's cancel flag back into the copier. showCopySuccess and
 * showCopyFailure are called on new instances by the progress dialog to show the outcome.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.BackupView;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.FormatUtils;

import java.io.File;

public class BackupDialog extends Dialog implements View.OnTouchListener, BackupCallback{

	private String backupPath = null;
	private BackupView layout = null;
	private Context context = null;
	private FormatUtils sizeFormatter = null;
	private ApkCopier copyTask = null;
	private BackupProgressDialog progressDialog = null;
	public BackupDialog(Context context){
		super(context,R.style.customDialog);
		this.context = context;
		layout = new BackupView(context);
		sizeFormatter = new FormatUtils();
		progressDialog = new BackupProgressDialog(context);
	}
	
	/**
	 * Replaces the view with a new one that hides the details list and shows only the prompt and a
	 * close bar. The same pattern is used by the success and failure notices.
	 */
	public void showNoStorage(){
		layout = new BackupView(context);
		this.show();
		this.setContentView(layout.getRootView());	
		layout.getListLayout().setVisibility(View.GONE);
		layout.getMsgText().setText(R.string.appExplorer_prompt);		
		layout.getPromptText().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setOnTouchListener(this);
	}
	
	public void startBackup(AppInfo apkInfo){
		
		copyTask = new ApkCopier(context, apkInfo);
		// Unreadable storage gets the notice. Storage that is readable but not in the mounted
		// state gets no dialog at all.
		if(!Environment.getExternalStorageDirectory().canRead())
			showNoStorage();
		else if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File sdPath = Environment.getExternalStorageDirectory();
        	backupPath = new StringBuilder(sdPath.getPath()).append("/ALovePhone/apk").toString();
        	// This is the same folder path that ApkCopier builds, so its target folder exists
        	// before the copy starts.
        	File backupDir = new File(backupPath);
        	if(!backupDir.exists())
        		backupDir.mkdirs();

        	this.setContentView(layout.getRootView());
        	this.show();
        	
        	String txtPath = context.getString(R.string.appexplorer_dialog_backup);        	
            layout.getMsgText().setText(new StringBuilder(txtPath).append(backupPath).toString());
        	layout.getIconImage().setImageDrawable(apkInfo.getIcon());
        	layout.getAppNameText().setText(apkInfo.getAppName());
        	layout.getPackageNameText().setText(apkInfo.getPackageName());
        	layout.getVersionText().setText(apkInfo.getVersionName());
        	
        	// The displayed size is the sum of these three values. For example, 100 + 2000 + 300
        	// shows as 2400 bytes formatted; a negative sum shows the placeholder text instead.
        	long bytes = apkInfo.getStartTime() + apkInfo.getTotalSize() + apkInfo.getEndTime();
        	String size = bytes < 0 ? context.getString(R.string.appExplorer_count_size) : sizeFormatter.formatSize(bytes);
        	layout.getSizeText().setText(size);
        	
        	// The confirm and cancel bars appear only on this path. Both route to onTouch, which
        	// tells them apart by view id.
        	layout.getButtonRow().setVisibility(View.VISIBLE);
        	layout.getDetermineLayout().setVisibility(View.VISIBLE);
        	layout.getCancelLayout().setVisibility(View.VISIBLE);
        	layout.getDetermineLayout().setOnTouchListener(this);
        	layout.getCancelLayout().setOnTouchListener(this);
		}
	}
	 
	/**
	 * Called on the copy thread. The total is narrowed to int to serve as the progress bar's
	 * maximum.
	 */
	@Override
	public void onStart(long total, AppInfo app) {
		progressDialog.setup((int)total, app);
	}
	@Override
	public void onProgress(int count) {
		progressDialog.setProgress2(count);
		copyTask.setCancelled(progressDialog.isCancelled());
	}
	@Override
	public void onFinished(Boolean failed) {
		progressDialog.setFailed(failed);
	}
	
	public void showCopySuccess(){
		layout = new BackupView(context);
		this.show();
		this.setContentView(layout.getRootView());	
		layout.getListLayout().setVisibility(View.GONE);
		layout.getMsgText().setText(R.string.appExplorer_prompt);		
		layout.getPromptText().setText(R.string.appExplorer_copy_success);
		layout.getPromptText().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setOnTouchListener(this);
	}
	
	public void showCopyFailure(){
		layout = new BackupView(context);
		this.show();
		this.setContentView(layout.getRootView());	
		layout.getListLayout().setVisibility(View.GONE);
		layout.getMsgText().setText(R.string.appExplorer_prompt);	
		layout.getPromptText().setText(R.string.appExplorer_copy_failure);	
		layout.getPromptText().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setVisibility(View.VISIBLE);
		layout.getCloseLayout().setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == android.view.MotionEvent.ACTION_DOWN){
			switch (v.getId()) {
			case R.id.appexplorer_backup_determine :
				v.setBackgroundResource(R.drawable.dialog_left_bt_selected);
				break;
			case R.id.appexplorer_backup_close :
				layout.getCloseLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case R.id.appexplorer_backup_cancel :
				v.setBackgroundResource(R.drawable.dialog_right_bt_selected);
				break;					
			}			
		}else if(event.getAction() == android.view.MotionEvent.ACTION_UP){
			switch (v.getId()) {
			case R.id.appexplorer_backup_determine :
				v.setBackgroundDrawable(null);
				copyTask.setListener(this);
				this.dismiss();
				new Thread(copyTask).start();
				break;
			case R.id.appexplorer_backup_close :
				layout.getCloseLayout().setBackgroundDrawable(null);
				this.dismiss();
				break;
			case R.id.appexplorer_backup_cancel :
				v.setBackgroundDrawable(null);
				this.dismiss();
				break;					
			}
		}	
		return true;
	}
	
}
