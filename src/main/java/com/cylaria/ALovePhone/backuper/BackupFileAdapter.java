/*
 * Supplies the rows of the backup-file choice lists from a list of BackupFileInfo entries and
 * picks each row's icon by the backup directory its parent path falls under. Each row's choice
 * button gets a FileItemTouchListener, which reads this adapter's dialog and listener fields to
 * close the dialog and report the file.
 */
package com.cylaria.ALovePhone.backuper;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.view.ChoiceItemView;

import java.util.ArrayList;

public class BackupFileAdapter extends BaseAdapter implements UriConstants {
	private ArrayList files = null;
	private ChoiceItemView itemLayout = null;
	private Backuper backuper = null;

	Dialog dialog = null;
	FileSelectListener listener = null;

	public String contactsPrefix = null;
	public String smsPrefix = null;
	public String callLogPrefix = null;

	public BackupFileAdapter(Backuper backuper, Dialog dialog) {
		this.backuper = backuper;
		this.dialog = dialog;

		contactsPrefix = backuper.getContactPath();
		smsPrefix = backuper.getSmsPath();
		callLogPrefix = backuper.getCallLogPath();
	}

	public void setListener(FileSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Must be called before the list asks for rows, since getCount reads this list directly.
	 */
	public void setFiles(ArrayList files) {
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row carries its ChoiceItemView as the tag, so only new rows build one.
		if (view == null) {
			itemLayout = new ChoiceItemView(backuper);
			view = itemLayout.getRootView();
			view.setTag(itemLayout);
		} else {
			itemLayout = (ChoiceItemView) view.getTag();
		}

		BackupFileInfo fileInfo = (BackupFileInfo) files.get(position);

		itemLayout.getName().setText(fileInfo.getName());
		itemLayout.getPath().setText(fileInfo.getParentPath());
		itemLayout.getDate().setText(fileInfo.getLastModified());

		// Prefixes are tested in the order contacts, SMS, call log, and the first match wins. A
		// path matching none sets no icon, so a recycled row keeps its previous one.
		if (fileInfo.getParentPath().startsWith(contactsPrefix)) {
			itemLayout.getIcon().setBackgroundResource(R.drawable.icon_contacts);
		} else if (fileInfo.getParentPath().startsWith(smsPrefix)) {
			itemLayout.getIcon().setBackgroundResource(R.drawable.icon_sms);
		} else if (fileInfo.getParentPath().startsWith(callLogPrefix)) {
			itemLayout.getIcon().setBackgroundResource(R.drawable.icon_calllog);
		}

		itemLayout.getChoiceButton().setId(fileInfo.getIndex());
		itemLayout.getChoiceButton().setOnTouchListener(
				new FileItemTouchListener(this, fileInfo));
		return view;
	}
}
