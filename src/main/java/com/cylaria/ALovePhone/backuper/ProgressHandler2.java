/*
 * Runs ProgressDialog2's UI work on the thread whose Looper built it; codes 0, 1 and 2 match the
 * dialog's actionShow, actionUpdate and actionClose, and other codes are ignored.
 */
package com.cylaria.ALovePhone.backuper;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler2 extends Handler {

    final ProgressDialog2 dialog;

    public ProgressHandler2(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            dialog.showDialog();
            break;
        case 1:
            dialog.updateProgress(dialog.progress);
            break;
        case 2:
            dialog.abort();
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }
}
