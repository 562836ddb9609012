/*
 * Shows file-by-file progress of the server configuration in a dialog that keys cannot close.
 * Callers on any thread store the count or the current file in package fields and send a message
 * code to a ProgressHandler, which runs showDialog, updateProgress or dismissDialog on the thread
 * that built this dialog. setFileCount must come before setFileIndex, because showDialog creates
 * the ProgressView that updateProgress writes into.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cylaria.ALovePhone.R;

import java.io.File;

public class ProgressDialog2 extends Dialog implements DialogInterface.OnKeyListener
{
	private ProgressView view 					=	null;
	private Context context						=	null;
	/**
	 * These codes must match the cases in ProgressHandler.
	 */
	private final int MSG_SHOW					=	0;
	private final int MSG_UPDATE				=	1;
	private final int MSG_DISMISS				=	2;
	/**
	 * ProgressHandler reads this field when it handles MSG_UPDATE, so it sees the value from the
	 * latest setFileIndex call at that moment, not the one that sent the message.
	 */
	File file									=	null;
	int fileCount								=	0;
	int fileIndex								=	0;
    private ProgressHandler handler				=	null;
        
	public ProgressDialog2(Context context)
	{
		super(context, R.style.customDialog);
		this.context	=	context;
		handler			=	new ProgressHandler(this);
	}
         
	
	/**
	 * ProgressHandler passes fileCount as total and fileIndex as current. File 3 of 12 shows "3/12" and 25%.
	 */
	final void updateProgress(int total, int current, File file)
	{
		view.getNameText().setText(file.getName());
		view.getValueText() .setText((new StringBuilder(String.valueOf(current)).append("/").append(total)).toString());
		view.getProgressBar().setMax(total);
		view.getProgressBar().setProgress(current);
		view.getPercentText().setText((new StringBuilder(String.valueOf((current * 100) / total)).append("%")).toString());
    }

    final void showDialog()
    {
    	// A fresh ProgressView is inflated each time the dialog is shown.
    	view	=	new ProgressView(context);
    	this.setContentView(view.getRoot());
    	this.show();
    	setOnKeyListener(this);
    }

    final void dismissDialog()
    {
        if (this != null && isShowing())
        {
            dismiss();
        }
    }
    
    public void requestDismiss() 
    {
    	handler.sendEmptyMessage(MSG_DISMISS);
    }
    
    public void setFileCount(int fileCount)
    {
    	this.fileCount	=	fileCount;
		handler.sendEmptyMessage(MSG_SHOW);
    }
    
    public void setFileIndex(int fileIndex, File file)
    {
    	this.fileIndex	=	fileIndex;
    	this.file		=	file;
		handler.sendEmptyMessage(MSG_UPDATE);
    }


	//……………………按键事件……………………
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Consuming every key, back included, keeps the user from cancelling the dialog while
		// configuration runs.
		return true;
	}
	
}
