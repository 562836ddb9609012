/*
 * Inflates the layout for the finished-backup screen once, looks up its child views in the
 * constructor and hands them out through getters. A caller builds it with a Context and attaches
 * getRootView() to a window or container. It then writes the contact, SMS and call-log names and
 * paths into the text views and sets a click listener on the confirm button. The fields are set
 * only in the constructor, so each getter returns the same view instance on every call.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class BackupCompleteView {

    private View rootView = null;

    private TextView contactName = null;
    private TextView contactPath = null;
    private TextView smsName = null;
    private TextView smsPath = null;
    private TextView callLogName = null;
    private TextView callLogPath = null;
    private LinearLayout sureButton = null;
    private TextView sureName = null;

    public BackupCompleteView(Context context) {
        // Passing null as the parent leaves the root's XML layout attributes unapplied; the
        // container it is later added to supplies its layout parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_backup_complete, null);

        contactName = (TextView) rootView.findViewById(R.id.backuper_backup_complete_contact_name);
        contactPath = (TextView) rootView.findViewById(R.id.backuper_backup_complete_contact_path);
        smsName = (TextView) rootView.findViewById(R.id.backuper_backup_complete_sms_name);
        smsPath = (TextView) rootView.findViewById(R.id.backuper_backup_complete_sms_path);
        callLogName = (TextView) rootView.findViewById(R.id.backuper_backup_complete_calllog_name);
        callLogPath = (TextView) rootView.findViewById(R.id.backuper_backup_complete_calllog_path);
        sureButton = (LinearLayout) rootView.findViewById(R.id.backuper_backup_complete_sure);
        sureName = (TextView) rootView.findViewById(R.id.backuper_backup_complete_sure_name);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getContactName() {
        return contactName;
    }

    public TextView getContactPath() {
        return contactPath;
    }

    public TextView getSmsName() {
        return smsName;
    }

    public TextView getSmsPath() {
        return smsPath;
    }

    public TextView getCallLogName() {
        return callLogName;
    }

    public TextView getCallLogPath() {
        return callLogPath;
    }

    public LinearLayout getSureButton() {
        return sureButton;
    }
}
