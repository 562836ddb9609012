/*
 * Connects a CallLogExporter to a BackupProgressDialog. start registers this task as the
 * exporter's listener and runs it on a new thread. The callbacks show the dialog with the total,
 * post each record's number and index, and pass the dialog's cancel state back to the exporter.
 * The dialog is dismissed when the export finishes, whether or not it succeeded, and isShowing
 * lets BackupWorker wait for that.
 */
package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;
import com.cylaria.ALovePhone.backuper.export.CallLogExporter;
import com.cylaria.ALovePhone.backuper.export.CallLogListener;

import java.io.File;

public class CallLogBackupTask implements CallLogListener {
    
    private BackupProgressDialog progressDialog = null;
    private CallLogExporter worker = null;
    private TaskInfo info = null;
    private boolean done = false;
    
    public CallLogBackupTask(Backuper context) {
        this.progressDialog = new BackupProgressDialog(context);
        this.worker = new CallLogExporter(context);
        this.info = new TaskInfo();
    }

    @Override
    public void onExportStarted(int recordSize, File f) { 
        progressDialog.postShow();
        info.setTotal(recordSize);
        info.setFile(f);
    }

    @Override
    public void onExportFinished(Boolean result) { 
        // done is set true only on success; a failure just closes the dialog.
        if (result) {
            progressDialog.postDismiss();
            done = true;
        }else {
            progressDialog.postDismiss();
        }
    }

    @Override
    public void onRecordExported(CallLogEntry record, int index) {
        info.setName(record.getNumber());
        info.setIndex(index);
        this.progressDialog.postUpdate(info);
        this.worker.setCancelled(progressDialog.isCancelled());
        done = progressDialog.isCancelled();
    }
    
    public boolean isDone() {
        return done;
        
    }
    
    public boolean isShowing() {
        return progressDialog.isShowing();
    }
    
    public void start() {
        this.worker.setListener(this);
        new Thread(worker).start();
    }
}
