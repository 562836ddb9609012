/*
 * Wraps the main backup-and-restore screen by inflating its layout and looking up the back button,
 * the title, and the backup and restore entries with their labels. It also finds three text views
 * for contact, SMS and call-log sizes. A caller shows getRootView(), fills the size texts and
 * binds clicks to the back, backup and restore containers obtained from the getters. Views are
 * resolved once in the constructor and the same instances are returned afterwards.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class BackuperView {

	private View rootView = null;

	private LinearLayout backButton = null;
	private TextView titleText = null;
	private RelativeLayout backupButton = null;
	private TextView backupText = null;
	private RelativeLayout restoreButton = null;
	private TextView restoreText = null;

	private TextView contactSize = null;
	private TextView smsSize = null;
    private TextView callLogSize = null;

	public BackuperView(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.backuper, null);

		backButton = (LinearLayout) rootView.findViewById(R.id.backuper_back);
		titleText = (TextView) rootView.findViewById(R.id.backuper_title);
		// Backup and restore entries are cast to RelativeLayout while the back button is a
		// LinearLayout; each cast must match the element type in the layout or construction throws
		// ClassCastException.
		backupButton = (RelativeLayout) rootView.findViewById(R.id.backuper_backup);
		backupText = (TextView) rootView.findViewById(R.id.backuper_backup_text);
		restoreButton = (RelativeLayout) rootView.findViewById(R.id.backuper_restore);
		restoreText = (TextView) rootView.findViewById(R.id.backuper_restore_text);
		contactSize = (TextView) rootView.findViewById(R.id.backuper_contact_size);
		smsSize = (TextView) rootView.findViewById(R.id.backuper_sms_size);
        callLogSize = (TextView) rootView.findViewById(R.id.backuper_calllog_size);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackButton() {
		return backButton;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public RelativeLayout getBackupButton() {
		return backupButton;
	}

	public TextView getBackupText() {
		return backupText;
	}

	public RelativeLayout getRestoreButton() {
		return restoreButton;
	}

	public TextView getRestoreText() {
		return restoreText;
	}

	public TextView getContactSize() {
		return contactSize;
	}

	public TextView getSmsSize() {
		return smsSize;
	}

	public TextView getCallLogSize() {
        return callLogSize;
    }
}
