/*
 * Shows backup progress in a dialog. Show, update and dismiss requests are posted as messages to a
 * ProgressHandler and carried out on the thread that built the dialog. postUpdate keeps a
 * reference to the caller's TaskInfo, so each update shows the values held when the message runs.
 * The back key or the cancel button sets a cancel flag that is never reset and closes the dialog.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.BackupProgressView;

public class BackupProgressDialog extends Dialog implements DialogInterface.OnKeyListener,
		View.OnTouchListener {
	private Backuper backuper = null;
	private BackupProgressView progressView = null;

	/**
	 * These codes must match the cases in ProgressHandler.handleMessage.
	 */
	private final int MSG_SHOW = 0;
	private final int MSG_UPDATE = 1;
	private final int MSG_DISMISS = 2;
	TaskInfo progress = null;
	private boolean cancelled = false;
	private ProgressHandler handler = null;

	public BackupProgressDialog(Backuper backuper) {
		super(backuper, R.style.customDialog);
		this.backuper = backuper;
		progressView = new BackupProgressView(backuper);
		handler = new ProgressHandler(this);
	}

	/**
	 * The TaskInfo's file must be set, since its name is shown. The percent uses integer division:
	 * index 3 of total 8 gives 300 / 8 = 37%.
	 */
	final void updateProgress(TaskInfo progress) {
		progressView.getFileName().setText(progress.getFile().getName());
		progressView.getItemName().setText(progress.getName());
		progressView.getValueText().setText(
				progress.getIndex() + "/" + progress.getTotal());

		progressView.getProgressBar().setMax(progress.getTotal());
		progressView.getProgressBar().setProgress(progress.getIndex());
		progressView.getDoingText().setText(R.string.backuper_doing_backup);
		progressView.getPercentText().setText(
				(progress.getIndex() * 100 / progress.getTotal()) + "%");
	}

	final void showDialog() {
		// A new view is built on every show, so the cancel listener sits on the view now on screen
		// and later updates write to that same view.
		progressView = new BackupProgressView(backuper);
		setContentView(progressView.getRootView());

		show();
		progressView.getDoingText().setText(R.string.backuper_doing_ready);
		progressView.getCancelButton().setOnTouchListener(this);
		setOnKeyListener(this);
	}

	final void dismissDialog() {
		dismiss();
	}

	public void postUpdate(TaskInfo progress) {
		this.progress = progress;
		handler.sendEmptyMessage(MSG_UPDATE);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void postShow() {
		handler.sendEmptyMessage(MSG_SHOW);
	}

	public void postDismiss() {
		handler.sendEmptyMessage(MSG_DISMISS);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			cancelled = true;
			dismissDialog();
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == R.id.bcakuper_backup_progress_cancel) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				progressView.getCancelButton().setBackgroundResource(
						R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				progressView.getCancelButton().setBackgroundDrawable(null);
				cancelled = true;
				dismissDialog();
				break;
			default:
				break;
			}
		}

		return true;
	}
}
