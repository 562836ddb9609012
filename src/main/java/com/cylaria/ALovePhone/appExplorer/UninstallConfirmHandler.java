/*
 * Reacts to UninstallWorker's messages on the looper of the thread that built it. Code 1 shows the
 * uninstalling progress dialog. Code 2 dismisses it, tells the shared system adapter its data
 * changed and refreshes the explorer.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.os.Handler;
import android.os.Message;

public class UninstallConfirmHandler extends Handler {

    final UninstallConfirmDialog dialog;

    public UninstallConfirmHandler(UninstallConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                dialog.progressDialog.showUninstalling();
                break;
            case 2:
                dialog.progressDialog.dismiss();
                // The worker has already installed the re-sorted list in the adapter before it
                // sends code 2.
                AppExplorer_System.getAdapter().notifyDataSetChanged();
                dialog.explorer.refresh();
                break;
        }
    }
}
