package com.cylaria.ALovePhone.backuper;

import com.cylaria.ALovePhone.backuper.bean.SmsMessage;
import com.cylaria.ALovePhone.backuper.restore.SmsImporter;
import com.cylaria.ALovePhone.backuper.restore.SmsListener;

import java.io.File;

/**
 * Restores SMS from a file. It runs SmsImporter on its own thread and mirrors its progress in a
 * ProgressDialog2.
 */
public class ProgressTask implements SmsListener {
    
    private ProgressDialog2 dialog = null;
    private SmsImporter writer = null;
    private TaskInfo info = null;
    private boolean finished = false;
    private boolean aborted = false;
    
    public ProgressTask(Backuper context, File source) {
        this.dialog = new ProgressDialog2(context);
        this.writer = new SmsImporter(context, source);
        this.info = new TaskInfo();
    }

    @Override
    public void onCount(int smsCount, File f) {
        dialog.postShow();
        info.setTotal(smsCount);
        info.setFile(f);        
    }
    
    @Override
    public void onSms(SmsMessage sms, int index) {
        info.setName(sms.getBody());
        info.setIndex(index);
        this.dialog.postProgress(info);
        // Each reported message passes the dialog's abort state to the importer, so an abort takes
        // effect at the next message. aborted becomes true once the dialog has been aborted.
        this.writer.setStopped(dialog.isAborted());
        this.aborted = dialog.isAborted();
    }
    
    public boolean isAborted() {
        return aborted;
        
    }
    
    public boolean isDialogShowing() {
        return dialog.isShowing();
    }
       
    public void startRestore() {
        this.writer.setListener(this);
        new Thread(writer).start();
    }

    @Override
    public void onFinish() {
        dialog.postAbort();
        finished = true;
    }
}
