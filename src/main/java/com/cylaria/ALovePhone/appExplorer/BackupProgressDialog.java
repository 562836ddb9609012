/*
 * Shows a running APK copy. setup, setProgress2 and setFailed are called from the copy thread:
 * each stores its values in fields and posts a message to a ProgressHandler, which calls
 * showProgressView, updateProgress or closeAndReport on the thread that built this dialog. The
 * back key or the cancel bar sets the volatile cancelled flag and closes the dialog at once;
 * BackupDialog passes that flag to the copier on its next progress report. closeAndReport then
 * opens a new BackupDialog with a success or failure notice.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.BackupProgressView;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.FormatUtils;

public class BackupProgressDialog extends Dialog implements DialogInterface.OnKeyListener, View.OnTouchListener{

	private BackupProgressView layout = null;
	/**
	 * These codes must match cases 0, 1 and 2 in ProgressHandler.handleMessage.
	 */
	private final int msgSetup = 0;
	private final int msgProgress = 1;
	private final int msgFinish = 2;
	private volatile boolean cancelled = false;
	private ProgressHandler handler = null;
	AppInfo apkInfo = null;
	int total = 0;
	int progress = 0;
	private Boolean failed = false;
	private FormatUtils sizeFormatter = null;
	private Context context = null;
	public BackupProgressDialog(Context context){
		super(context, R.style.customDialog);
		this.context = context;
		layout = new BackupProgressView(context);
		handler = new ProgressHandler(this);
		sizeFormatter = new FormatUtils();
	}
	 
	/**
	 * The percentage is computed in long so that progress*100 cannot overflow int. For example,
	 * 1,500,000 of 3,000,000 bytes gives 150,000,000 / 3,000,000 = 50%.
	 */
	final void updateProgress(int total, int progress, AppInfo app){
		layout.getNameText().setText(app.getAppName());
		layout.getValueText().setText(new StringBuilder(sizeFormatter.formatSize(progress)).append("/").append(sizeFormatter.formatSize(total)).toString());
		layout.getProgressBar().setMax(total);
		layout.getProgressBar().setProgress(progress);
		layout.getPercentText().setText(new StringBuilder(String.valueOf((long)progress*100/total)).append("%").toString());	
	}
	
	final void showProgressView(){
		layout = new BackupProgressView(context);
		this.setContentView(layout.getRootView());
		this.show();
		layout.getCancelLayout().setOnTouchListener(this);
		this.setOnKeyListener(this);
	}
	
	/**
	 * This can run twice, once from a cancel and once when the copier's finish message arrives.
	 * Because cancelled is true by then, the second run shows no success notice. A failure is
	 * still reported even after a cancel.
	 */
	final void closeAndReport(){
		this.dismiss();
		if(!failed){
			if(!cancelled){
				BackupDialog d = new BackupDialog(context);
				d.showCopySuccess();
			}
		}else{
			BackupDialog d = new BackupDialog(context);
    		d.showCopyFailure();
		}
	}
	
	 /**
	  * Only stores the count and posts a message. The handler reads the field when it runs, so a
	  * backlog of messages shows the latest count.
	  */
	 public void setProgress2(int count){
	     progress = count;
	     handler.sendEmptyMessage(msgProgress);
	 }
	 
	 public void setup(int totalByte, AppInfo apkInfo){
	     total = totalByte;
	     this.apkInfo = apkInfo;
	     handler.sendEmptyMessage(msgSetup);
	 }
	 
	 public void setFailed(Boolean f){
		 failed = f;
		 handler.sendEmptyMessage(msgFinish);
	 }
	 
	 public boolean isCancelled(){
		 return cancelled;
	 }
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			cancelled = true;
			closeAndReport();
		}
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.appExplorer_backup_progress_cancel){	
			switch (event.getAction()) {
			case android.view.MotionEvent.ACTION_DOWN :
				layout.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case android.view.MotionEvent.ACTION_UP :
				layout.getCancelLayout().setBackgroundDrawable(null);
				cancelled=true;
				closeAndReport();
				break;
			}
		}
		return true;
	}

	
}
