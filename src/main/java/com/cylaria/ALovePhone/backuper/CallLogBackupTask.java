package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;
import com.cylaria.ALovePhone.backuper.export.CallLogExporter;
import com.cylaria.ALovePhone.backuper.export.CallLogListener;

import java.io.File;

/**
 * Backs up the call log by running CallLogExporter on its own thread and mirroring progress in a
 * BackupProgressDialog. BackupWorker polls isDone and isShowing.
 */
public class CallLogBackupTask implements CallLogListener {
    
    private BackupProgressDialog backupTask = null;
    private CallLogExporter worker = null;
    private TaskInfo info = null;
    private boolean done = false;
    
    public CallLogBackupTask(Backuper context) {
        this.backupTask = new BackupProgressDialog(context);
        this.worker = new CallLogExporter(context);
        this.info = new TaskInfo();
    }

    @Override
    public void onExportStarted(int recordSize, File f) { 
        backupTask.postShow();
        info.setTotal(recordSize);
        info.setFile(f);
    }

    @Override
    public void onExportFinished(Boolean result) { 
        // The dialog is dismissed whether or not the export succeeded, but only success sets done.
        if (result) {
            backupTask.postDismiss();
            done = true;
        }else {
            backupTask.postDismiss();
        }
    }

    @Override
    public void onRecordExported(CallLogEntry record, int index) {
        // The progress label is the call's number.
        info.setName(record.getNumber());
        info.setIndex(index);
        this.backupTask.postUpdate(info);
        // Cancelling in the dialog stops the exporter at the next record and also marks this task
        // done.
        this.worker.setCancelled(backupTask.isCancelled());
        done = backupTask.isCancelled();
    }
    
    public boolean isDone() {
        return done;
        
    }
    
    public boolean isShowing() {
        return backupTask.isShowing();
    }
    
    public void start() {
        this.worker.setListener(this);
        new Thread(worker).start();
    }
}
