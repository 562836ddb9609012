/*
 * Applies the same pattern to contacts. start runs a ContactExporter on its own thread with this
 * task as listener. The callbacks drive a BackupProgressDialog: they show it with the total, post
 * each record's name and index, and dismiss it when the export ends. BackupWorker polls isShowing
 * to know when the next step may start.
 */
package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;
import com.cylaria.ALovePhone.backuper.export.ContactExporter;
import com.cylaria.ALovePhone.backuper.export.ContactListener;

import java.io.File;

public class ContactBackupTask implements ContactListener {
        
        private BackupProgressDialog progressDialog = null;
        private ContactExporter worker = null;
        private TaskInfo info = null;
        private boolean done = false;
        
        public ContactBackupTask(Backuper context) {
            this.progressDialog = new BackupProgressDialog(context);
            this.worker = new ContactExporter(context);
            this.info = new TaskInfo();
        }
        
        @Override
        public void onExportStarted(int total, File file) {
            progressDialog.postShow();
            info.setTotal(total);
            info.setFile(file);
        }

        @Override
        public void onExportFinished(Boolean result) {
            if (result) {
                progressDialog.postDismiss();
                done = true;
            }else {
                progressDialog.postDismiss();
            }
        }

        @Override
        public void onRecordExported(MmsMessage contact, int index) {
            // The progress label is the contact's display name.
            info.setName(contact.getDisplayName());
            info.setIndex(index);
            progressDialog.postUpdate(info);
            // Each record forwards the dialog's cancel state, so a cancel takes effect from the
            // next record on; done then mirrors that state, so it is true after a cancel as well
            // as after a successful finish.
            worker.setCancelled(progressDialog.isCancelled());
            done = progressDialog.isCancelled();
        }
        
        public boolean isDone() {
            return done;
            
        }
        
        public boolean isShowing() {
            return progressDialog.isShowing();
        }
        
        public void start() {
            worker.setListener(this);
            new Thread(worker).start();
        }    
}
