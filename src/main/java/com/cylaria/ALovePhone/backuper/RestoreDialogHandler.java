/*
 * Starts restores on the thread whose Looper built it: code 0 starts the contact task, 1 the SMS
 * task and 2 the call log task, each read from the RestoreDialog when the message arrives.
 */
package com.cylaria.ALovePhone.backuper;

import android.os.Handler;
import android.os.Message;

public class RestoreDialogHandler extends Handler {

    final RestoreDialog dialog;

    public RestoreDialogHandler(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            dialog.contactTask.startRestore();
            break;
        case 1:
            dialog.smsTask.startRestore();
            break;
        case 2:
            dialog.callLogTask.startRestore();
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }

}
