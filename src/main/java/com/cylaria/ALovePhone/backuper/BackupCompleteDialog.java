/*
 * Shows the summary after a backup run. showCompletion builds a fresh view and shows the dialog.
 * It then fills the name and directory rows for each of the contact, SMS and call-log files that
 * is non-null; a null file leaves its row as the layout defines it. The confirm button is
 * highlighted on press and closes the dialog on release.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.BackupCompleteView;

import java.io.File;

public class BackupCompleteDialog extends Dialog implements View.OnTouchListener {
    
    private Backuper backuper = null;
    private BackupCompleteView view = null;
    
    public BackupCompleteDialog(Backuper context) {
        super(context, R.style.customDialog);
        this.backuper = context;
    }
    
    public void showCompletion(File contactFile, File smsFile, File callLogFile) {
        String storagePath = backuper.getString(R.string.backuper_storagePath);
        view = new BackupCompleteView(backuper);
        show();
        setContentView(view.getRootView());
        if (contactFile != null) {
            view.getContactName().setText(contactFile.getName());
            // The storage-path string is prefixed to the parent directory with no separator added,
            // so a prefix P and parent /sdcard/ALovePhone/contact give
            // P/sdcard/ALovePhone/contact.
            view.getContactPath().setText(new  StringBuilder(storagePath).append(contactFile.getParent()).toString());
        }
        if (smsFile != null) {
            view.getSmsName().setText(smsFile.getName());
            view.getSmsPath().setText(new StringBuilder(storagePath).append(smsFile.getParent()).toString());
        }
        if (callLogFile != null) {
            view.getCallLogName().setText(callLogFile.getName());
            view.getCallLogPath().setText(new StringBuilder(storagePath).append(callLogFile.getParent()).toString());
        }
        view.getSureButton().setOnTouchListener(this); 
    }

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.backuper_backup_complete_sure) {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getSureButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                break;            
            case MotionEvent.ACTION_UP:
                view.getSureButton().setBackgroundDrawable(null);
                dismiss();
                break;       
            }
        }
        // Returning true consumes each touch, which is what lets the button receive the ACTION_UP
        // that follows its ACTION_DOWN.
        return true;
    }
}
