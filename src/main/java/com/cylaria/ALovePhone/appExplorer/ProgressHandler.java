/*
 * Runs BackupProgressDialog's updates on the thread that created the handler. Messages 0, 1 and 2
 * show the view, refresh it from the dialog's current fields, and close it with a report.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler{
	final BackupProgressDialog owner;
    public ProgressHandler(BackupProgressDialog dialog){        
        owner = dialog;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 0: owner.showProgressView();
           	break;
        // The fields are read when the message is handled, not when it was sent, so queued updates
        // show the latest values.
        case 1: owner.updateProgress(owner.total, owner.progress,owner.apkInfo);
        	break;
        case 2: owner.closeAndReport();
        	break;
        }
        super.handleMessage(msg);
    }
}
