/*
 * Drives one contact restore: startRestore runs a VCardImporter on a new thread with this object
 * as listener. Its callbacks report progress to a ProgressDialog2 and pass the dialog's abort flag
 * back through setStopped. On a merge conflict, the importer thread hands both records to a
 * ConflictHandler, which shows a ContactDialog on its own thread. The importer thread then blocks
 * until that dialog closes and acts on the user's choice.
 */
package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;
import com.cylaria.ALovePhone.backuper.restore.VCardImporter;
import com.cylaria.ALovePhone.backuper.restore.VCardListener;

import java.io.File;

public class ContactRestoreTask implements VCardListener {

    public ContactRestoreTask(Backuper backuper, File file) {
        this.backuper = backuper;
        this.handler = new ConflictHandler(this);
        progressDialog = new ProgressDialog2(backuper);
        restorer = new VCardImporter(backuper, file);
        progress = new TaskInfo();
    }

    private ProgressDialog2 progressDialog = null;
    private VCardImporter restorer = null;
    private TaskInfo progress = null;

    @Override
    public void onCount(int total, File file) {
        progressDialog.postShow();
        progress.setTotal(total);
        progress.setFile(file);
    }

    @Override
    public void onContact(MmsMessage contact, int currentPos) {

        progress.setName(contact.getDisplayName());
        progress.setIndex(currentPos);
        progressDialog.postProgress(progress);

        restorer.setStopped(progressDialog.isAborted());

        this.aborted = progressDialog.isAborted();
    }

    Backuper backuper = null;

    private ConflictHandler handler = null;

    ContactDialog conflictDialog = null;

    private boolean conflictResolved = false;

    @Override
    public void onContactMerged(MmsMessage newRecord, MmsMessage oldRecord) {

        if (!conflictResolved) {
            handler.setFirstItem(newRecord);
            handler.setSecondItem(oldRecord);

            handler.sendEmptyMessage(handler.conflictMessage);
            try {
                // wait until the conflict dialog has been shown and closed
                Thread.sleep(500);
                // The first sleep gives the handler time to replace the dialog from an earlier
                // conflict. That old dialog is already non-null and closed, so it would end this
                // loop at once.
                while (conflictDialog == null || conflictDialog.isShowing()) {
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (conflictDialog.isCoverPressed()) {
            restorer.updateContact(newRecord, oldRecord);
        }
        if (conflictDialog.isNewPressed()) {
            restorer.saveContact(newRecord);
        }

        // Once the prompt box is ticked, later conflicts skip the dialog and reuse this dialog's
        // cover or new choice; if neither was pressed, nothing is written for the pair.
        this.conflictResolved = conflictDialog.isPromptChecked();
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
    public void onFinish() {
        progressDialog.postAbort();
        finished = true;
    }
}
