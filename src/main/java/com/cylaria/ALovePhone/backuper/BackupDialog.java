/*
 * Lets the user choose which of contacts, SMS and call log to back up, then hands the run to a
 * BackupWorker thread. The constructor builds every collaborator up front: exporters used here
 * only to name output files, the three backup tasks, the summary dialog and the handler. initView
 * fills the rows from those files and wires the buttons. Releasing a choose button deselects that
 * type by nulling its file, and releasing sure starts the worker when at least one file remains.
 * The package-private task, file and handler fields are read directly by BackupWorker and
 * BackupDialogHandler.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.export.CallLogExporter;
import com.cylaria.ALovePhone.backuper.export.ContactExporter;
import com.cylaria.ALovePhone.backuper.export.SmsExporter;
import com.cylaria.ALovePhone.backuper.view.BackupView;

import java.io.File;

public class BackupDialog extends Dialog implements View.OnTouchListener, UriConstants {
        
        private Backuper backuper = null;
        private BackupView view = null; 
        private ContactExporter contactSource = null;
        private SmsExporter smsSource = null;
        private CallLogExporter callLogSource = null;
        /**
         * A null file means the type is not selected: the worker skips its task and the summary
         * leaves its row unfilled.
         */
        File contactFile = null;
        File smsFile = null;
        File callLogFile = null;
        /**
         * Same values as the message codes BackupWorker sends and BackupDialogHandler dispatches
         * on: contact, SMS, call log, then summary.
         */
        private final int contactCode = 0x00;
        private final int smsCode = 0x01;
        private final int callLogCode = 0x02;
        private final int doneCode = 0x03;
        ContactBackupTask contactTask = null;
        BackupController smsTask = null;
        CallLogBackupTask callLogTask = null;
        BackupCompleteDialog completeDialog = null;
        /**
         * Created in the constructor, so it binds to that thread's Looper; messages sent from the
         * worker thread therefore run on the thread that built the dialog.
         */
        BackupDialogHandler handler = null;
        
        public BackupDialog(Backuper context) {             
            super(context, R.style.customDialog);
            this.backuper = context;
            this.view = new BackupView(context);
            this.contactSource = new ContactExporter(context);
            this.smsSource = new SmsExporter(context);
            this.callLogSource = new CallLogExporter(context);
            this.contactTask = new ContactBackupTask(context);
            this.smsTask = new BackupController(context);
            this.callLogTask = new CallLogBackupTask(context);
            this.completeDialog = new BackupCompleteDialog(context);
            this.handler = new BackupDialogHandler(this);
            
        }
        
        public void initView() {
            // These exporters are separate instances from the ones inside the backup tasks; here
            // they only supply the file names and parent directories shown in the rows and the
            // initial selection state.
            contactFile = contactSource.createOutputFile();
            smsFile = smsSource.createOutputFile();
            callLogFile = callLogSource.createOutputFile(); 
            String storagePath = backuper.getString(R.string.backuper_storagePath);
            setContentView(view.getRootView());
            show();
            view.getContactName().setText(contactFile.getName());
            view.getContactPath().setText(new  StringBuilder(storagePath).append(contactFile.getParent()).toString());
            view.getSmsName().setText(smsFile.getName());
            view.getSmsPath().setText(new  StringBuilder(storagePath).append(smsFile.getParent()).toString());
            view.getCallLogName().setText(callLogFile.getName());
            view.getCallLogPath().setText(new StringBuilder(storagePath).append(callLogFile.getParent()).toString());
            view.getContactChooseButton().setOnTouchListener(this);
            view.getSmsChooseButton().setOnTouchListener(this);
            view.getCallLogChooseButton().setOnTouchListener(this);
            view.getSureButton().setOnTouchListener(this);
            view.getCancelButton().setOnTouchListener(this);
        }
        
        

		@Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.backuper_backup_contact_choose) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getContactChooseButton().setBackgroundResource(R.drawable.button_selected);
                    view.getContactChooseName().setTextColor(Color.WHITE);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Release only clears a selection; nothing in this listener sets the file
                        // again, so a cleared type stays off until initView runs anew.
                        view.getContactName().setText("-");
                        view.getContactPath().setText("-");
                        contactFile = null;
                }
            }else if (v.getId() == R.id.backuper_backup_sms_choose) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getSmsChooseButton().setBackgroundResource(R.drawable.button_selected);
                    view.getSmsChooseName().setTextColor(Color.WHITE);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getSmsName().setText("-");
                        view.getSmsPath().setText("-");
                        smsFile = null;
                }
            }else if (v.getId() == R.id.backuper_backup_calllog_choose) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getCallLogChooseButton().setBackgroundResource(R.drawable.button_selected);
                    view.getCallLogChooseName().setTextColor(Color.WHITE);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getCallLogName().setText("-");
                        view.getCallLogPath().setText("-");
                        callLogFile = null;
                }
            }else if (v.getId() == R.id.backuper_backup_sure) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getSureButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    view.getSureButton().setBackgroundDrawable(null);
                    // With all three types cleared, release does nothing and the dialog stays
                    // open.
                    if ((contactFile != null) || (smsFile != null) || (callLogFile != null)) {
                        BackupWorker worker = new BackupWorker(this);
                        // The worker keeps a reference to this dialog and reads its fields after
                        // dismiss, so dismissing here does not end the run.
                        worker.start();
                        dismiss();
                    }
                }
            }else if (v.getId() == R.id.backuper_backup_cancel) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    view.getCancelButton().setBackgroundDrawable(null);
                    dismiss();
                }
            }
            // Consuming ACTION_DOWN is what makes the view deliver the matching ACTION_UP to this
            // listener.
            return true;
        }       
}
