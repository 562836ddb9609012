/*
 * Runs an SMS backup. startBackup registers this object as the exporter's listener and then starts
 * the exporter on a new thread. The export callbacks fill one shared TaskInfo and reach the
 * progress dialog only through its post methods. After each record, the dialog's cancel flag is
 * copied back to the exporter, and done records a finished or cancelled run.
 */
package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.SmsMessage;
import com.cylaria.ALovePhone.backuper.export.SmsExporter;
import com.cylaria.ALovePhone.backuper.export.SmsListener;

import java.io.File;

public class BackupController implements SmsListener {
	private BackupProgressDialog progressDialog = null;
	private SmsExporter worker = null;
	private TaskInfo progress = null;
	
	private boolean done = false;

	public BackupController(Backuper context) {
		progressDialog = new BackupProgressDialog(context);
		worker = new SmsExporter(context);
		progress = new TaskInfo();
	}

	@Override
	public void onExportStarted(int total, File smsFile) {
		progressDialog.postShow();
		progress.setTotal(total);
		progress.setFile(smsFile);
	}

	@Override
	public void onRecordExported(SmsMessage record, int currentIndex) {
		progress.setName(record.getBody());
		progress.setIndex(currentIndex);
		progressDialog.postUpdate(progress);
		// The cancel flag reaches the worker only when a record is reported, and done mirrors it,
		// so a cancelled run reads as done before the finish callback.
		worker.setCancelled(progressDialog.isCancelled());

		done = progressDialog.isCancelled();
	}
	
	@Override
	public void onExportFinished(Boolean success) {
		if (success) {
			progressDialog.postDismiss();

			done = true;
		} else {
			progressDialog.postDismiss();
		}
	}
	
	public boolean isDone() {
		return done;
	}

	public boolean isDialogShowing() {
		return progressDialog.isShowing();
	}

	public void startBackup() {
		worker.setListener(this);
		new Thread(worker).start();
	}
}
