package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;
import com.cylaria.ALovePhone.backuper.export.ContactExporter;
import com.cylaria.ALovePhone.backuper.export.ContactListener;

import java.io.File;

/**
 * Backs up contacts by running ContactExporter on its own thread and mirroring progress in a
 * BackupProgressDialog. BackupWorker polls isDone and isShowing.
 */
public class ContactBackupTask implements ContactListener {
        
        private BackupProgressDialog backupTask = null;
        private ContactExporter worker = null;
        private TaskInfo info = null;
        private boolean done = false;
        
        public ContactBackupTask(Backuper context) {
            this.backupTask = new BackupProgressDialog(context);
            this.worker = new ContactExporter(context);
            this.info = new TaskInfo();
        }
        
        @Override
        public void onExportStarted(int result, File file) {
            backupTask.postShow();
            info.setTotal(result);
            info.setFile(file);
        }

        @Override
        public void onExportFinished(Boolean result) {
            // The dialog is dismissed whether or not the export succeeded, but only success sets
            // done.
            if (result) {
                backupTask.postDismiss();
                done = true;
            }else {
                backupTask.postDismiss();
            }
        }

        @Override
        public void onRecordExported(MmsMessage mms, int index) {
            // The progress label is the record's transaction id.
            info.setName(mms.getDisplayName());
            info.setIndex(index);
            backupTask.postUpdate(info);
            // Cancelling in the dialog stops the exporter at the next record and also marks this
            // task done.
            worker.setCancelled(backupTask.isCancelled());
            done = backupTask.isCancelled();
        }
        
        public boolean isDone() {
            return done;
            
        }
        
        public boolean isShowing() {
            return backupTask.isShowing();
        }
        
        public void start() {
            worker.setListener(this);
            new Thread(worker).start();
        }    
}
