/*
 * Builds the backup setup screen from one inflated layout with three parallel groups for contacts,
 * SMS and call log. Each group holds a name text, a path text and a choose container with its
 * label, and confirm and cancel containers sit alongside them. All lookups happen in the
 * constructor, so a caller can fill the paths and bind click listeners as soon as the object
 * exists. The getters return the views held in the fields rather than copies, so text set through
 * them appears in getRootView()'s tree.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class BackupView {

    private View rootView = null;

    private TextView contactName = null;
    private TextView contactPath = null;
    private LinearLayout contactChooseButton = null;
    private TextView contactChooseName = null;

    private TextView smsName = null;
    private TextView smsPath = null;
    private LinearLayout smsChooseButton = null;
    private TextView smsChooseName = null;

    private TextView callLogName = null;
    private TextView callLogPath = null;
    private LinearLayout callLogChooseButton = null;
    private TextView callLogChooseName = null;

    private LinearLayout sureButton = null;
    private TextView sureName = null;
    private LinearLayout cancelButton = null;
    private TextView cancelName = null;

    public BackupView(Context context) {
        // The null parent means the layout root's own layout attributes are dropped; whoever adds
        // getRootView() to a container decides how it is sized.
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_backup, null);

        // The contact, SMS and call-log groups use IDs with the same suffixes, so a further data
        // kind would need its own matching IDs in the layout plus four fields, four lookups and
        // their getters.
        contactName = (TextView) rootView.findViewById(R.id.backuper_backup_contact_name);
        contactPath = (TextView) rootView.findViewById(R.id.backuper_backup_contact_path);
        contactChooseButton = (LinearLayout) rootView.findViewById(R.id.backuper_backup_contact_choose);
        contactChooseName = (TextView) rootView.findViewById(R.id.backuper_backup_contact_choose_name);

        smsName = (TextView) rootView.findViewById(R.id.backuper_backup_sms_name);
        smsPath = (TextView) rootView.findViewById(R.id.backuper_backup_sms_path);
        smsChooseButton = (LinearLayout) rootView.findViewById(R.id.backuper_backup_sms_choose);
        smsChooseName = (TextView) rootView.findViewById(R.id.backuper_backup_sms_choose_name);

        callLogName = (TextView) rootView.findViewById(R.id.backuper_backup_calllog_name);
        callLogPath = (TextView) rootView.findViewById(R.id.backuper_backup_calllog_path);
        callLogChooseButton = (LinearLayout) rootView.findViewById(R.id.backuper_backup_calllog_choose);
        callLogChooseName = (TextView) rootView.findViewById(R.id.backuper_backup_calllog_choose_name);

        // Confirm and cancel are cast to LinearLayout, so the XML elements behind these IDs must
        // stay LinearLayouts or construction fails with ClassCastException.
        sureButton = (LinearLayout) rootView.findViewById(R.id.backuper_backup_sure);
        sureName = (TextView) rootView.findViewById(R.id.backuper_backup_sure_name);

        cancelButton = (LinearLayout) rootView.findViewById(R.id.backuper_backup_cancel);
        cancelName = (TextView) rootView.findViewById(R.id.backuper_backup_cancel_name);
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

    public LinearLayout getContactChooseButton() {
        return contactChooseButton;
    }

    public TextView getContactChooseName() {
        return contactChooseName;
    }

    public TextView getSmsName() {
        return smsName;
    }

    public TextView getSmsPath() {
        return smsPath;
    }

    public LinearLayout getSmsChooseButton() {
        return smsChooseButton;
    }

    public TextView getSmsChooseName() {
        return smsChooseName;
    }

    public TextView getCallLogName() {
        return callLogName;
    }

    public TextView getCallLogPath() {
        return callLogPath;
    }

    public LinearLayout getCallLogChooseButton() {
        return callLogChooseButton;
    }

    public TextView getCallLogChooseName() {
        return callLogChooseName;
    }

    /**
     * Returns the confirm container; click handling for it is attached by the caller, since none
     * is set here.
     */
    public LinearLayout getSureButton() {
        return sureButton;
    }

    public LinearLayout getCancelButton() {
        return cancelButton;
    }
}
