/*
 * Shows progress for a restore running on another thread: postShow, postProgress and postAbort
 * only queue codes 0, 1 and 2 on a ProgressHandler2. As a result, showDialog, updateProgress and
 * abort run on the handler's thread. The cancel button and the back key set a volatile aborted
 * flag that worker threads poll through isAborted, and closing through postAbort sets it too.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.RestoreProgressView;

public class ProgressDialog2 extends Dialog implements
        DialogInterface.OnKeyListener, View.OnTouchListener {

    private RestoreProgressView layout = null;

    private final int actionShow = 0;
    private final int actionUpdate = 1;
    private final int actionClose = 2;

    TaskInfo progress = null;

    private volatile boolean aborted = false;

    private ProgressHandler2 handler = null;

    public ProgressDialog2(Backuper context) {
        super(context, R.style.customDialog);
        this.layout = new RestoreProgressView(context);
        this.handler = new ProgressHandler2(this);
    }

    /**
     * Worked example: index 3 of total 8 shows "3/8", a bar at 3 of 8 and, by integer division,
     * 300 / 8 = "37%".
     */
    final void updateProgress(TaskInfo p) {
        layout.getFileName().setText(p.getFile().getName());
        layout.getItemName().setText(p.getName());
        layout.getValueText().setText(
                new StringBuilder(String.valueOf(p.getIndex())).append(
                        "/").append(p.getTotal())
                        .toString());
        layout.getProgressBar().setMax(p.getTotal());
        layout.getDoingText().setText(R.string.backuper_doing_restore);
        layout.getProgressBar().setProgress(p.getIndex());
        layout.getPercentText()
                .setText(
                        new StringBuilder(String.valueOf(p.getIndex() * 100
                                / p.getTotal())).append("%")
                                .toString());
    }

    public void postProgress(TaskInfo p) {
        // Only the reference is stored and read later on the handler's thread, so the dialog shows
        // whatever the caller's TaskInfo holds when the message runs.
        progress = p;
        handler.sendEmptyMessage(actionUpdate);
    }

    public boolean isAborted() {
        return aborted;
    }

    public void postShow() {
        handler.sendEmptyMessage(actionShow);
    }

    public void postAbort() {
        handler.sendEmptyMessage(actionClose);
    }

    public void showDialog() {
        setContentView(layout.getRootView());
        show();
        layout.getDoingText().setText(R.string.backuper_doing_ready);
        layout.getCancelButton().setOnTouchListener(this);
        this.setOnKeyListener(this);
    }

    public void abort() {
        this.aborted = true;
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            aborted = true;
            abort();
        }

        // Returning true consumes every key, so no key other than back has any effect while the
        // dialog is up.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.bcakuper_restore_progress_cancel) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.getCancelButton().setBackgroundResource(
                        R.drawable.dialog_toolbar_bt_selected);
                break;
            case MotionEvent.ACTION_UP:
                layout.getCancelButton().setBackgroundDrawable(null);
                aborted = true;
                abort();
                break;
            default:
                break;
            }
        }
        // Touches on any view are consumed; only the cancel button reacts, highlighting on press
        // and aborting on release.
        return true;
    }

}
