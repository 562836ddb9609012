package com.cylaria.ALovePhone.backuper;

/**
 * Starts the contact, SMS and call log restores one after another, each once
 * no other restore dialog is showing, until all have run or any restore reports it has stopped.
 */
class RestoreWatcherThread extends Thread {

    final RestoreDialog dialog;

    RestoreWatcherThread(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        boolean needsContact = true;
        boolean needsSms = true;
        boolean needsCallLog = true;

        while (true) {

            // A task reports aborted only when its progress dialog was aborted, and this is read
            // from the parse callbacks.
            if (dialog.contactTask.isAborted() || dialog.smsTask.isAborted()
                    || dialog.callLogTask.isAborted()) {
                break;
            }

            // At most one restore starts per one-second pass. The needs flags make each start
            // happen at most once, and a category with no file is never started.
            if (!dialog.contactTask.isDialogShowing() && needsContact
                    && RestoreDialog.contactFile != null) {

                dialog.handler.sendEmptyMessage(0);

                needsContact = false;

            } else if (!dialog.smsTask.isDialogShowing() && needsSms
                    && RestoreDialog.smsFile != null) {
                // SMS waits until the contact progress dialog is gone, and call log waits for
                // both, so the progress dialogs never overlap.
                if (!dialog.contactTask.isDialogShowing()) {

                    dialog.handler.sendEmptyMessage(1);

                    needsSms = false;
                }

            } else if (!dialog.callLogTask.isDialogShowing() && needsCallLog
                    && RestoreDialog.callLogFile != null
                    && !dialog.smsTask.isDialogShowing()
                    && !dialog.contactTask.isDialogShowing()) {

                dialog.handler.sendEmptyMessage(2);

                needsCallLog = false;
            } else if (!dialog.contactTask.isDialogShowing() && !dialog.smsTask.isDialogShowing()
                    && !dialog.callLogTask.isDialogShowing()) {
                // Nothing is left to start and every restore has closed its dialog.
                break;
            }

            try {
                sleep(1000);
            } catch (InterruptedException e) {
            }
        }

    }

}
