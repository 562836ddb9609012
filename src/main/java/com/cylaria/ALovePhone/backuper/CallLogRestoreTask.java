/*
 * Drives one call log restore: startRestore runs a CallLogXmlImporter on a new thread with this
 * object as its listener. The importer's callbacks fill a shared TaskInfo and pass it to a
 * ProgressDialog2, which shows, updates and closes itself through its handler. On each parsed
 * entry, the dialog's cancel state flows back to the importer.
 */
package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;
import com.cylaria.ALovePhone.backuper.restore.CallLogXmlImporter;
import com.cylaria.ALovePhone.backuper.restore.ImportListener;

import java.io.File;

public class CallLogRestoreTask implements ImportListener {

    public CallLogRestoreTask(Backuper context, File file) {
        progressDialog = new ProgressDialog2(context);
        restorer = new CallLogXmlImporter(context, file);
        progress = new TaskInfo();
    }

    private ProgressDialog2 progressDialog = null;
    private CallLogXmlImporter restorer = null;
    private TaskInfo progress = null;

    @Override
    public void onCallLogCount(int total, File file) {
        progressDialog.postShow();
        progress.setTotal(total);
        progress.setFile(file);
    }

    @Override
    public void onCallLogParsed(CallLogEntry entry, int currentPos) {

        progress.setName(entry.getNumber());
        progress.setIndex(currentPos);
        progressDialog.postProgress(progress);

        restorer.setCancelled(progressDialog.isAborted());

        // Copied only here. The close in onImportFinished goes through abort(), which also sets
        // the dialog's flag, so this stays false unless another entry is parsed after it.
        this.aborted = progressDialog.isAborted();
    }

    private boolean finished = false;
    private boolean aborted = false;

    public boolean isAborted() {
        return aborted;
    }

    public boolean isDialogShowing() {
        return progressDialog.isShowing();
    }

    public void startRestore() {
        restorer.setListener(this);
        new Thread(restorer).start();
    }

    @Override
    public void onImportFinished() {
        progressDialog.postAbort();
        finished = true;
    }
}
