/*
 * Lets the user pick a contact, SMS and call log backup file, optionally filling each with the
 * newest entry in its backup directory, then hands the restore to a RestoreWatcherThread. The
 * chosen files and the missing flags live in static fields, so they outlast a dismissed instance
 * and are shared with the watcher and the setters; reset clears them. display must run before the
 * sure button is pressed, because it builds the three restore tasks that the watcher and
 * RestoreDialogHandler use. Each chooser button dismisses this dialog and opens a directory
 * dialog.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.RestoreView;
import com.cylaria.ALovePhone.backuper.xml.DateFormatter;

import java.io.File;

/**
 * Dialog for choosing the contact, SMS and call log backup files to restore
 * and for starting the restore.
 */
public class RestoreDialog extends Dialog implements View.OnTouchListener,
        UriConstants {

    /**
     * Static, so the values survive dismissal and new instances and are read directly by
     * RestoreWatcherThread; a null file means that kind is never started.
     */
    static File contactFile = null;
    static File callLogFile = null;
    static File smsFile = null;

    private Backuper backuper = null;
    private RestoreView layout = null;
    private SecondaryDirectoryDialog smsDirectoryDialog = null;
    private DateFormatter dateFormatter = null;
    /**
     * When true, the next updateViews replaces all three files with the newest in each directory,
     * then clears itself so the scan happens once per setNeedsScan(true).
     */
    private boolean needsScan = false;

    public RestoreDialog(Backuper context) {
        super(context, R.style.customDialog);
        this.backuper = context;
        this.dateFormatter = new DateFormatter();
        this.handler = new RestoreDialogHandler(this);
        this.contactsDir = context.getContactPath();
        this.smsDir = context.getSmsPath();
        this.callLogDir = context.getCallLogPath();
    }

    /**
     * Returns the entry listFiles() yields with the newest positive lastModified. An empty
     * directory gives null, and so does an unlistable path, because
     * the null array throws and the catch swallows it.
     */
    private File findLatestFile(String path) {
        File returnFile = null;
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            // Entries whose lastModified is 0 are skipped, and the strict comparison keeps the
            // first of equal times: times 100, 300, 300 pick the first file at 300. Subdirectories
            // count as candidates too.
            if (files.length > 0) {
                for (File f : files) {
                    if (f.lastModified() > 0 && (returnFile == null
                            || f.lastModified() > returnFile.lastModified())) {
                        returnFile = f;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return returnFile;
    }

    public void display() {
        layout = new RestoreView(backuper);
        setContentView(layout.getRootView());
        show();
        updateViews();

        // Built after updateViews so they take the files a scan has just chosen; each task keeps
        // the file it gets here, so a file changed later is used only after another display.
        contactTask = new ContactRestoreTask(backuper, contactFile);
        smsTask = new ProgressTask(backuper, smsFile);
        callLogTask = new CallLogRestoreTask(backuper, callLogFile);
    }

    /**
     * Set only by a scan that finds nothing and cleared only by reset, so a file supplied later
     * through a setter does not re-enable that chooser.
     */
    private static boolean contactsMissing = false;
    private static boolean callLogMissing = false;
    private static boolean smsMissing = false;

    public void setContactFile(File file) {
        RestoreDialog.contactFile = file;
    }

    public void setNeedsScan(boolean needsScan) {
        this.needsScan = needsScan;
    }

    public void updateViews() {
        if (needsScan) {
            contactFile = findLatestFile(contactsDir);
            smsFile = findLatestFile(smsDir);
            callLogFile = findLatestFile(callLogDir);
            if (contactFile == null) {
                contactsMissing = true;
            }
            if (smsFile == null) {
                smsMissing = true;
            }
            if (callLogFile == null) {
                callLogMissing = true;
            }
            needsScan = false;
        }

        // With no file at all, the sure button is drawn pressed and gets no listener, so no
        // restore can start.
        if (contactFile == null && smsFile == null && callLogFile == null) {
            layout.getSureButton().setBackgroundResource(
                    R.drawable.dialog_left_bt_selected);
        } else {
            layout.getSureButton().setOnTouchListener(this);
        }
        layout.getCancelButton().setOnTouchListener(this);
        // A missing kind shows its chooser highlighted and without a listener, so it cannot be
        // tapped; otherwise the chosen file's name, parent directory and modification date are
        // shown.
        if (contactsMissing) {
            layout.getContactChooseButton().setBackgroundResource(
                    R.drawable.button_selected);
            layout.getContactChooseName().setTextColor(Color.WHITE);
        } else {
            if (contactFile != null) {
                layout.getContactName().setText(contactFile.getName());
                layout.getContactPath().setText(contactFile.getParent());
                layout.getContactDate().setText(
                        dateFormatter.formatDate(contactFile.lastModified()));
            }
            layout.getContactChooseButton().setOnTouchListener(this);
        }
        if (smsMissing) {
            layout.getSmsChooseButton().setBackgroundResource(
                    R.drawable.button_selected);
            layout.getSmsChooseName().setTextColor(Color.WHITE);
        } else {
            if (smsFile != null) {
                layout.getSmsName().setText(smsFile.getName());
                layout.getSmsPath().setText(smsFile.getParent());
                layout.getSmsDate().setText(
                        dateFormatter.formatDate(smsFile.lastModified()));
            }
            layout.getSmsChooseButton().setOnTouchListener(this);
        }
        if (callLogMissing) {
            layout.getCallLogChooseButton().setBackgroundResource(
                    R.drawable.button_selected);
            layout.getCallLogChooseName().setTextColor(Color.WHITE);
        } else {
            if (callLogFile != null) {
                layout.getCallLogName().setText(callLogFile.getName());
                layout.getCallLogPath().setText(callLogFile.getParent());
                layout.getCallLogDate().setText(
                        dateFormatter.formatDate(callLogFile.lastModified()));
            }
            layout.getCallLogChooseButton().setOnTouchListener(this);
        }
    }

    public void setCallLogFile(File file) {
        RestoreDialog.callLogFile = file;
    }

    /**
     * Clears the shared files and missing flags, so the next display starts empty unless
     * setNeedsScan(true) or the setters supply files.
     */
    public void reset() {
        RestoreDialog.contactFile = null;
        RestoreDialog.callLogFile = null;
        RestoreDialog.smsFile = null;

        RestoreDialog.contactsMissing = false;
        RestoreDialog.callLogMissing = false;
        RestoreDialog.smsMissing = false;
    }

    public void setSmsFile(File file) {
        RestoreDialog.smsFile = file;
    }

    public void clearContactFile() {
        RestoreDialog.contactFile = null;
    }

    public void clearSmsFile() {
        RestoreDialog.smsFile = null;
    }

    public void clearCallLogFile() {
        RestoreDialog.callLogFile = null;
    }

    /**
     * Values 0 to 2 match the message codes RestoreDialogHandler maps to the contact, SMS and call
     * log tasks; 3 has no case there.
     */
    private final int typeContacts = 0;
    private final int typeSms = 1;
    private final int typeCallLog = 2;
    private final int typeAll = 3;

    ContactRestoreTask contactTask = null;
    ProgressTask smsTask = null;
    CallLogRestoreTask callLogTask = null;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Each chooser highlights on press. On release it restores its colours, dismisses this
        // dialog and opens a directory dialog: PrimaryDirectoryDialog for contacts,
        // SecondaryDirectoryDialog for SMS and BackupDirectoryDialog for call logs.
        if (v.getId() == R.id.backuper_restore_contact_choose) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layout.getContactChooseButton().setBackgroundResource(
                        R.drawable.button_selected);
                layout.getContactChooseName().setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                layout.getContactChooseButton().setBackgroundResource(
                        R.drawable.button_none);
                layout.getContactChooseName().setTextColor(
                        Color.parseColor("#2c4870"));

                dismiss();

                final PrimaryDirectoryDialog dialog = new PrimaryDirectoryDialog(
                        backuper);
                dialog.loadFiles();
            }
        } else if (v.getId() == R.id.backuper_restore_sms_choose) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layout.getSmsChooseButton().setBackgroundResource(
                        R.drawable.button_selected);
                layout.getSmsChooseName().setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                layout.getSmsChooseButton().setBackgroundResource(
                        R.drawable.button_none);
                layout.getSmsChooseName().setTextColor(
                        Color.parseColor("#2c4870"));

                dismiss();
                smsDirectoryDialog = new SecondaryDirectoryDialog(
                        backuper);
                smsDirectoryDialog.loadFiles();
            }
        } else if (v.getId() == R.id.backuper_restore_calllog_choose) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layout.getCallLogChooseButton().setBackgroundResource(
                        R.drawable.button_selected);
                layout.getCallLogChooseName().setTextColor(Color.WHITE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                layout.getCallLogChooseButton().setBackgroundResource(
                        R.drawable.button_none);
                layout.getCallLogChooseName().setTextColor(
                        Color.parseColor("#2c4870"));

                dismiss();

                final BackupDirectoryDialog dialog = new BackupDirectoryDialog(
                        backuper);
                dialog.loadFiles();
            }
        } else if (v.getId() == R.id.backuper_restore_sure) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layout.getSureButton().setBackgroundResource(
                        R.drawable.dialog_left_bt_selected);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                layout.getSureButton().setBackgroundDrawable(null);
                dismiss();
                // The watcher polls the tasks built in display and posts their starts to handler,
                // so display must have run on this instance first.
                final RestoreWatcherThread rwt = new RestoreWatcherThread(this);
                rwt.start();
            }
        } else if (v.getId() == R.id.backuper_restore_cancel) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                layout.getCancelButton().setBackgroundResource(
                        R.drawable.dialog_right_bt_selected);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                layout.getCancelButton().setBackgroundDrawable(null);
                // Cancel clears all shared choices before closing, whereas the sure button keeps
                // them for the watcher.
                reset();
                dismiss();
            }
        }
        // Every touch on any of these views is consumed.
        return true;
    }

    /**
     * Created in the constructor, so it posts to the Looper of the thread that built this dialog;
     * RestoreWatcherThread uses it to start each task there.
     */
    RestoreDialogHandler handler = null;
    /**
     * Backup directories taken from the Backuper at construction and scanned only when needsScan
     * is set.
     */
    public String contactsDir = null;
    public String smsDir = null;
    public String callLogDir = null;
}
