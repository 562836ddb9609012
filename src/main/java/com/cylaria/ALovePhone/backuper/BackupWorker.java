/*
 * Background thread that runs the selected backups one after another, polling once a second. Each
 * pass sends at most one message to the dialog's handler: a step starts only if it is selected,
 * not yet requested, and no earlier step's progress dialog is showing. Sending the summary ends
 * the loop.
 */
package com.cylaria.ALovePhone.backuper;

class BackupWorker extends Thread {
        
    final BackupDialog dialog;
    BackupWorker(BackupDialog dialog) {
        this.dialog = dialog;
    }        
    
    @Override
    public void run() {                            
        boolean contactPending = true;
        boolean smsPending = true;   
        boolean callLogPending = true;
        boolean summaryPending = true;
        
        // Starts each selected backup in turn once the previous progress dialog is gone, and
        // stops once the summary has been requested
        while (summaryPending) {
            
            // Example, with only SMS and call log selected: the null contact file lets the first
            // pass send 0x01; nothing is sent while the SMS dialog shows; after it closes 0x02
            // follows, and after that dialog closes, 0x03.
            if (dialog.contactTask.isShowing() || !(contactPending) || (dialog.contactFile == null)) {
                if (dialog.smsTask.isDialogShowing() || !(smsPending) || (dialog.smsFile == null)) {
                    if (dialog.callLogTask.isShowing() || !(callLogPending) || (dialog.callLogFile == null)) {
                        // The summary is requested only once (summaryPending then turns false), and only
                        // after every progress dialog has closed.
                        if (dialog.contactTask.isShowing() || dialog.smsTask.isDialogShowing() || dialog.callLogTask.isShowing() || !(summaryPending)) {
                            
                        }else {
                            dialog.handler.sendEmptyMessage(0x03);
                            summaryPending = false;
                        }
                    }else if (!(dialog.smsTask.isDialogShowing()) && !(dialog.contactTask.isShowing())){
                        dialog.handler.sendEmptyMessage(0x02);
                        callLogPending = false;
                    }
                }else if (!(dialog.contactTask.isShowing())){
                    dialog.handler.sendEmptyMessage(0x01);
                    smsPending = false;
                }
            }else {
                dialog.handler.sendEmptyMessage(0x00);
                contactPending = false;
            }
             
             try {
                 // An interrupt is swallowed and the loop simply continues.
                 sleep(1000);
             } catch (InterruptedException e) {
                 
             }
        }                
    }   
}
