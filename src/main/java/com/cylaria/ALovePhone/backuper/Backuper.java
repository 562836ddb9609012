/*
 * Activity for the backup screen. onCreate removes the title bar, creates the BackupLoader and
 * calls initView. initView builds the view, wires the three buttons, registers this activity as
 * the loader's listener and runs the loader on a new thread; the loader's counts arrive through
 * the three count callbacks and are shown as text. Releasing backup or restore decides where the
 * files live. With one mounted volume, or below API level 9, the three directories go under the
 * primary external storage and the dialog opens at once. Otherwise a StorageChooserDialog lets the
 * user pick a volume and fills the paths through the setters.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.export.BackupLoader;
import com.cylaria.ALovePhone.backuper.export.LoaderListener;
import com.cylaria.ALovePhone.backuper.view.BackuperView;
import com.cylaria.util.StorageVolumes;

public class Backuper extends Activity implements View.OnTouchListener, LoaderListener, UriConstants {
    
    private BackuperView view = null;
    private BackupLoader loader = null;  
    private StorageVolumes storageLister = null;      
    /**
     * All three stay null until a backup or restore release, or a choice in StorageChooserDialog,
     * sets them; each holds a directory ending in /ALovePhone/contact, /ALovePhone/sms or
     * /ALovePhone/calllog.
     */
    public String contactPath = null;
    public String smsPath = null; 
    public String callLogPath = null;  
    
    public String getContactPath() {
        return contactPath;
    }

    @Override
    public void onContactCount(int contactSize) {        
        view.getContactSize().setText(Integer.toString(contactSize));
    }

    public void setContactPath(String contactPath) {
        this.contactPath = contactPath;
    }

    public String getSmsPath() {
        return smsPath;
    }

    @Override
    public void onSmsCount(int smsSize) {        
        view.getSmsSize().setText(Integer.toString(smsSize));
    }

    public void setSmsPath(String smsPath) {
        this.smsPath = smsPath;
    }

    public String getCallLogPath() {
        return callLogPath;
    }

    @Override
    public void onCallLogCount(int callLogSize) {        
        view.getCallLogSize().setText(Integer.toString(callLogSize));
    }

    public void setCallLogPath(String callLogPath) {
        this.callLogPath = callLogPath;
    }   
    
    public void initView() {
         this.view = new BackuperView(this);
         setContentView(view.getRootView());
         view.getBackupButton().setOnTouchListener(this);
         view.getRestoreButton().setOnTouchListener(this);
         view.getBackButton().setOnTouchListener(this);
         view.getTitleText().getPaint().setFakeBoldText(true);
         // The listener is set before the loader's thread starts, so it is already registered when
         // the loader begins running.
         loader.setListener(this);
         new Thread(loader).start();     
     }
     
     public void showRestoreDialog() {
         // A new RestoreDialog is built each time, so nothing carries over between openings.
         RestoreDialog dialog = new RestoreDialog(Backuper.this);
         dialog.setNeedsScan(true);
         dialog.display();
     }
     
     public void showBackupDialog() {
         BackupDialog dialog = new BackupDialog(Backuper.this);
         dialog.initView();
     }
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // requestWindowFeature must run before any content is set, and initView calls
        // setContentView, so this line has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        // The loader has to exist before initView, which registers on it and starts it.
        this.loader = new BackupLoader(this);
        initView();    
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Only the first back-key event finishes the activity; auto-repeat events of a held key
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish(); 
			
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	} 
    

    @Override
    public void onPause() {
        super.onPause();
        // Each pause is reported to the analytics service, paired with the call in onResume.
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override    
    protected void onResume() {        
        super.onResume();        
        com.baidu.mobstat.StatService.onResume(this);
    }

	@Override
    public boolean onTouch(View v, MotionEvent event) {        
        // Each button follows the same pattern: ACTION_DOWN highlights it, ACTION_UP restores the
        // normal look and acts, and ACTION_CANCEL only restores the look. Returning true for every
        // event keeps the down/up sequence coming to this listener.
        switch (v.getId()) {
        case R.id.backuper_back:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.getBackButton().setBackgroundResource(R.drawable.xda_back);
            }else if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getBackButton().setBackgroundDrawable(null);
                finish();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getBackButton().setBackgroundDrawable(null);   
            }
            break;        
        case R.id.backuper_backup:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.getBackupButton().setBackgroundResource(R.drawable.display_top_selected);
                view.getBackupText().setTextColor(Color.WHITE);
            }else if (event.getAction() == MotionEvent.ACTION_UP) {  
                view.getBackupButton().setBackgroundDrawable(null);
                // The text colour goes back to its normal value on release, and again on cancel.
                view.getBackupText().setTextColor(Color.parseColor("#3b5983"));
                // Below API level 9 no volume list is consulted and the primary external storage
                // directory is used directly.
                if (Build.VERSION.SDK_INT >= 9) {
                    storageLister = new StorageVolumes(this);
                    try {
                        // With exactly one mounted volume the paths go under the primary external
                        // storage; if that is /sdcard, contactPath becomes
                        // /sdcard/ALovePhone/contact.
                        if (storageLister.getMountedVolumes().size() == 1) {
                            String path = Environment.getExternalStorageDirectory().toString();
                            contactPath = new StringBuilder(path).append("/ALovePhone/contact").toString();
                            smsPath = new StringBuilder(path).append("/ALovePhone/sms").toString();
                            callLogPath = new StringBuilder(path).append("/ALovePhone/calllog").toString();
                            showBackupDialog(); 
                        }else {
                            StorageChooserDialog internalDialog = new StorageChooserDialog(this);
                            internalDialog.setMode(0);
                            internalDialog.showBackupChooser();                                                   
                        }                                    
                    }catch (Exception e) {
                        StorageChooserDialog internalDialog = new StorageChooserDialog(this);
                        internalDialog.showNoBackup();
                    }                                
                }else {
                    String path = Environment.getExternalStorageDirectory().toString();
                    contactPath = new StringBuilder(path).append("/ALovePhone/contact").toString();
                    smsPath = new StringBuilder(path).append("/ALovePhone/sms").toString();
                    callLogPath = new StringBuilder(path).append("/ALovePhone/calllog").toString();
                    showBackupDialog();
                }        
            }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getBackupButton().setBackgroundDrawable(null);
                view.getBackupText().setTextColor(Color.parseColor("#3b5983"));
            }
            break;
        // Restore mirrors backup, using mode 1, RestoreDialog and the no-restore notice.
        case R.id.backuper_restore:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.getRestoreButton().setBackgroundResource(R.drawable.display_bottom_selected);
                view.getRestoreText().setTextColor(Color.WHITE);      
            }else if (event.getAction() == MotionEvent.ACTION_UP) { 
                view.getRestoreButton().setBackgroundDrawable(null); 
                view.getRestoreText().setTextColor(Color.parseColor("#3b5983"));
                if (Build.VERSION.SDK_INT >= 9) {
                     storageLister = new StorageVolumes(this);
                     try {
                         if (storageLister.getMountedVolumes().size() == 1) {
                             String path = Environment.getExternalStorageDirectory().toString();
                             contactPath = new StringBuilder(path).append("/ALovePhone/contact").toString();
                             smsPath = new StringBuilder(path).append("/ALovePhone/sms").toString();
                             callLogPath = new StringBuilder(path).append("/ALovePhone/calllog").toString();
                             showRestoreDialog(); 
                         }else {
                             StorageChooserDialog internalDialog = new StorageChooserDialog(this);
                             // Mode 1 makes the chooser open the restore dialog once a volume is
                             // picked.
                             internalDialog.setMode(1);
                             internalDialog.showRestoreChooser();                                                   
                         }                                    
                     }catch (Exception e) {
                         StorageChooserDialog internalDialog = new StorageChooserDialog(this);
                         internalDialog.showNoRestore();
                     }                                
                 }else {
                     String path = Environment.getExternalStorageDirectory().toString();
                     contactPath = new StringBuilder(path).append("/ALovePhone/contact").toString();
                     smsPath = new StringBuilder(path).append("/ALovePhone/sms").toString();
                     callLogPath = new StringBuilder(path).append("/ALovePhone/calllog").toString();
                     showRestoreDialog();
                } 
            }else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getRestoreButton().setBackgroundDrawable(null);
                view.getRestoreText().setTextColor(Color.parseColor("#3b5983"));
            }
            break;
        }        
        return true;
    }    
}
