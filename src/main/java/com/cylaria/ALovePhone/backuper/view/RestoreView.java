/*
 * Builds the restore setup screen from one inflated layout with three matching groups for
 * contacts, SMS and call log. Each group has a name, a path and a date text plus a choose
 * container with a label, and confirm and cancel containers sit alongside them. All views are
 * found in the constructor and stored in fields that nothing reassigns. The getters therefore
 * always hand back the same instances, and changes made through them show in getRootView().
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class RestoreView {

    private View rootView = null;

    private TextView contactName = null;
    private TextView contactPath = null;
    private TextView contactDate = null;
    private LinearLayout contactChooseButton = null;
    private TextView contactChooseName = null;

    private TextView smsName = null;
    private TextView smsPath = null;
    private TextView smsDate = null;
    private LinearLayout smsChooseButton = null;
    private TextView smsChooseName = null;

    private TextView callLogName = null;
    private TextView callLogPath = null;
    private TextView callLogDate = null;
    private LinearLayout callLogChooseButton = null;
    private TextView callLogChooseName = null;

    private LinearLayout sureButton = null;
    private TextView sureName = null;
    private LinearLayout cancelButton = null;
    private TextView cancelName = null;

    public RestoreView(Context context) {
        // Inflating with a null parent drops the root's XML layout parameters; the container that
        // receives getRootView() sizes it instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_restore, null);

        // Each group reads five IDs that share one suffix pattern, for example contact_name,
        // contact_path, contact_date, contact_choose and contact_choose_name; the SMS and call-log
        // groups repeat it with their own prefix.
        contactName = (TextView) rootView.findViewById(R.id.backuper_restore_contact_name);
        contactPath = (TextView) rootView.findViewById(R.id.backuper_restore_contact_path);
        // Unlike the backup screen, each group here also carries a date text for the caller to
        // fill.
        contactDate = (TextView) rootView.findViewById(R.id.backuper_restore_contact_date);
        contactChooseButton = (LinearLayout) rootView.findViewById(R.id.backuper_restore_contact_choose);
        contactChooseName = (TextView) rootView.findViewById(R.id.backuper_restore_contact_choose_name);

        smsName = (TextView) rootView.findViewById(R.id.backuper_restore_sms_name);
        smsPath = (TextView) rootView.findViewById(R.id.backuper_restore_sms_path);
        smsDate = (TextView) rootView.findViewById(R.id.backuper_restore_sms_date);
        smsChooseButton = (LinearLayout) rootView.findViewById(R.id.backuper_restore_sms_choose);
        smsChooseName = (TextView) rootView.findViewById(R.id.backuper_restore_sms_choose_name);

        callLogName = (TextView) rootView.findViewById(R.id.backuper_restore_calllog_name);
        callLogPath = (TextView) rootView.findViewById(R.id.backuper_restore_calllog_path);
        callLogDate = (TextView) rootView.findViewById(R.id.backuper_restore_calllog_date);
        callLogChooseButton = (LinearLayout) rootView.findViewById(R.id.backuper_restore_calllog_choose);
        callLogChooseName = (TextView) rootView.findViewById(R.id.backuper_restore_calllog_choose_name);

        // findViewById returns null for an ID missing from this tree, which the getter would then
        // pass on; a wrong element type makes the cast throw ClassCastException.
        sureButton = (LinearLayout) rootView.findViewById(R.id.backuper_restore_sure);
        sureName = (TextView) rootView.findViewById(R.id.backuper_restore_sure_name);

        cancelButton = (LinearLayout) rootView.findViewById(R.id.backuper_restore_cancel);
        cancelName = (TextView) rootView.findViewById(R.id.backuper_restore_cancel_name);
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

    public TextView getContactDate() {
        return contactDate;
    }

    /**
     * Returns the container itself; the caller attaches the click handler for the contacts group's
     * choose action here.
     */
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

    public TextView getSmsDate() {
        return smsDate;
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

    public TextView getCallLogDate() {
        return callLogDate;
    }

    public LinearLayout getCallLogChooseButton() {
        return callLogChooseButton;
    }

    public TextView getCallLogChooseName() {
        return callLogChooseName;
    }

    public LinearLayout getSureButton() {
        return sureButton;
    }

    public LinearLayout getCancelButton() {
        return cancelButton;
    }
}
