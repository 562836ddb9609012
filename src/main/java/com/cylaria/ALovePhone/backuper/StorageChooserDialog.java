/*
 * Lets the user pick the storage volume that holds the backup files, or tells them no volume can
 * be used. showBackupChooser and showRestoreChooser fill the two rows from the mounted-volume
 * list. Releasing a row builds the contact, SMS and call-log directories under that volume, stores
 * them on the Backuper, opens the backup or restore dialog according to mode and closes the
 * chooser. setMode has to be called before the user picks a row, since the mode is read only then.
 * showNoBackup and showNoRestore show a notice whose single confirm button just closes the dialog.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.SdView;
import com.cylaria.util.StorageVolumes;

import java.io.File;

public class StorageChooserDialog extends Dialog implements View.OnTouchListener, UriConstants {
    
    private SdView view = null;
    private Backuper backuper = null; 
    private StorageVolumes storageLister = null;   
    private String internalPath = null;
    private String externalPath = null;
    /**
     * Values other than 0 and 1 make a row release only set the paths and close the dialog.
     */
    private int mode = 0x00; // 0 = backup, 1 = restore
    /**
     * Directories built from the chosen volume, kept here and also copied into the Backuper.
     */
    private String contactPathChosen = null;
    private String smsPathChosen = null;
    private String callLogPathChosen = null;
    
    public StorageChooserDialog(Backuper context) {
        super(context, R.style.customDialog);
        this.backuper = context;
        this.view = new SdView(context);
        this.storageLister = new StorageVolumes(context);             
    }
    
    public void showRestoreChooser() {        
        // Content is set before show; the rows are filled afterwards, while the dialog is already
        // visible.
        setContentView(view.getRootView());
        show();
        try {
            // The volume list is fetched again for the size test and for each get. Index 0 goes to
            // the internal row and every later index overwrites the external row, so with volumes
            // A, B and C the external row shows C.
            for (int i = 0; i < storageLister.getMountedVolumes().size(); i++) {
                if (i == 0) {
                    internalPath = ((File)storageLister.getMountedVolumes().get(i)).getPath();        
                    view.getInternalText().setText(internalPath);               
                }else {
                    externalPath = ((File)storageLister.getMountedVolumes().get(i)).getPath();
                    view.getExternalText().setText(externalPath);                    
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }              
        view.getTitle().setText(R.string.backuper_sdcard_restore);
        view.getInternalButton().setOnTouchListener(this);
        view.getExternalButton().setOnTouchListener(this);
        // The cancel button is made visible only in the two chooser modes.
        view.getCancelButton().setVisibility(View.VISIBLE);
        view.getCancelButton().setOnTouchListener(this);
    }
    
    public void setMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * Same as showRestoreChooser except for the title text.
     */
    public void showBackupChooser() {
        setContentView(view.getRootView());
        show();
        try {
            for (int i = 0; i < storageLister.getMountedVolumes().size(); i++) {
                if (i == 0) {
                    internalPath = ((File)storageLister.getMountedVolumes().get(i)).getPath();        
                    view.getInternalText().setText(internalPath);               
                }else {
                    externalPath = ((File)storageLister.getMountedVolumes().get(i)).getPath();
                    view.getExternalText().setText(externalPath);                    
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }              
        view.getTitle().setText(R.string.backuper_sdcard_backup);
        view.getInternalButton().setOnTouchListener(this);
        view.getExternalButton().setOnTouchListener(this);
        view.getCancelButton().setVisibility(View.VISIBLE);
        view.getCancelButton().setOnTouchListener(this);
    }
    

    
    public void showNoRestore() {
        setContentView(view.getRootView());
        show();
        view.getTitle().setText(R.string.backuper_sdcard_norestore);       
        // The notice hides the choice rows and shows the empty item and the confirm button in
        // their place.
        view.getChoiceItem().setVisibility(View.GONE);
        view.getNullItem().setVisibility(View.VISIBLE);
        view.getDetermineButton().setVisibility(View.VISIBLE);
        view.getDetermineButton().setOnTouchListener(this);
    }  
    
    public void showNoBackup() {
        setContentView(view.getRootView());
        show();
        view.getTitle().setText(R.string.backuper_sdcard_nobackup);          
        view.getChoiceItem().setVisibility(View.GONE);
        view.getNullItem().setVisibility(View.VISIBLE);
        view.getDetermineButton().setVisibility(View.VISIBLE);
        view.getDetermineButton().setOnTouchListener(this);
    }
    
    public void showRestoreDialog() {
        // Configured the same way as in Backuper.showRestoreDialog.
        RestoreDialog dialog = new RestoreDialog(backuper);
        dialog.setNeedsScan(true);
        dialog.display();
    }
    
    public void showBackupDialog() {
        BackupDialog dialog = new BackupDialog(backuper);
        dialog.initView();
    }
    
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // Confirm and cancel only close the dialog; the two volume rows carry the real work.
        if (v.getId() == R.id.backuper_sd_determine) {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:                
                view.getDetermineButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                break;                
            case MotionEvent.ACTION_UP:
                view.getDetermineButton().setBackgroundDrawable(null);
                dismiss();
                break;
            case MotionEvent.ACTION_CANCEL:
                view.getDetermineButton().setBackgroundDrawable(null);
                break;
            }
        }else if (v.getId() == R.id.backuper_sd_cancel) {
          switch(event.getAction()) {
          case MotionEvent.ACTION_DOWN:                
              view.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
              break;           
          case MotionEvent.ACTION_UP:
              view.getCancelButton().setBackgroundDrawable(null);
              dismiss();
              break;
          case MotionEvent.ACTION_CANCEL:
              view.getCancelButton().setBackgroundDrawable(null);
              break;  
          }
        }else if (v.getId() == R.id.backuper_sd_internal) {
            switch(event.getAction()) {            
            case MotionEvent.ACTION_DOWN:                
                view.getInternalButton().setBackgroundResource(R.drawable.list_selector_list);
                break;
            case MotionEvent.ACTION_UP:                
                view.getInternalButton().setBackgroundDrawable(null);  
                // With internalPath /storage/sdcard0 the three directories become
                // /storage/sdcard0/ALovePhone/contact, /storage/sdcard0/ALovePhone/sms and
                // /storage/sdcard0/ALovePhone/calllog.
                contactPathChosen = new StringBuilder(String.valueOf(internalPath)).append("/ALovePhone/contact").toString();
                smsPathChosen = new StringBuilder(String.valueOf(internalPath)).append("/ALovePhone/sms").toString();
                callLogPathChosen = new StringBuilder(String.valueOf(internalPath)).append("/ALovePhone/calllog").toString();
                // The paths are stored on the Backuper before the next dialog is built, so that
                // dialog is created with the chosen volume already in place.
                backuper.setContactPath(contactPathChosen);
                backuper.setSmsPath(smsPathChosen);
                backuper.setCallLogPath(callLogPathChosen);
                if (mode == 0x00) {
                    showBackupDialog();
                }else if (mode == 0x01) {
                    showRestoreDialog();
                }
                // This chooser is dismissed only after the next dialog has been started.
                dismiss(); 
                break;
            case MotionEvent.ACTION_CANCEL:
                view.getInternalButton().setBackgroundDrawable(null);
                break;    
            }
        }else if (v.getId() == R.id.backuper_sd_external) {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getExternalButton().setBackgroundResource(R.drawable.list_selector_list);
                break;           
            case MotionEvent.ACTION_UP:
                view.getExternalButton().setBackgroundDrawable(null);
                // Same as the internal row, using the path from the last listed volume after index
                // 0.
                contactPathChosen = new StringBuilder(String.valueOf(externalPath)).append("/ALovePhone/contact").toString();
                smsPathChosen = new StringBuilder(String.valueOf(externalPath)).append("/ALovePhone/sms").toString();
                callLogPathChosen = new StringBuilder(String.valueOf(externalPath)).append("/ALovePhone/calllog").toString();
                backuper.setContactPath(contactPathChosen);
                backuper.setSmsPath(smsPathChosen);
                backuper.setCallLogPath(callLogPathChosen);
                if (mode == 0x00) {
                    showBackupDialog();
                }else if (mode == 0x01) {
                    showRestoreDialog();
                }
                dismiss(); 
                break;         
            case MotionEvent.ACTION_CANCEL:                
                view.getExternalButton().setBackgroundDrawable(null);
                break;                
            }
        }
        // Returning true keeps the down, up and cancel events coming to this listener.
        return true;
    }
}
