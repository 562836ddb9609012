/*
 * Turns BackupWorker's message codes into actions on the dialog's own thread: 0x00, 0x01 and 0x02
 * start the contact, SMS and call-log tasks, and 0x03 opens the summary with the file fields as
 * they stand at that moment; other codes do nothing here.
 */
package com.cylaria.ALovePhone.backuper;

import android.os.Handler;
import android.os.Message;

public class BackupDialogHandler extends Handler {
        
    final BackupDialog dialog;
    public BackupDialogHandler(BackupDialog dialog) {                  
        this.dialog = dialog;        
    }
    
    @Override
    public void handleMessage(Message msg) {      
        switch (msg.what) {                
        case 0x00:
            dialog.contactTask.start();        
            break;
        case 0x01:
             dialog.smsTask.startBackup();
             break;
        case 0x02:
            dialog.callLogTask.start();
            break;
        case 0x03:
            dialog.completeDialog.showCompletion(dialog.contactFile, dialog.smsFile, dialog.callLogFile);
            break;
        }               
        super.handleMessage(msg);
    }
}
