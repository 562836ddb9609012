/*
 * Queries contacts, SIM contacts, SMS and call logs, and reports how many records each source
 * holds to a LoaderListener. run() or loadAll() opens one cursor per source and posts a message
 * for it. handleMessage runs on the thread that created this handler; it reads each cursor's
 * count, passes it on and closes the cursor. The cursor fields hold the state between the querying
 * thread and the handler thread, so the listener must be set before those messages are handled.
 */
package com.cylaria.ALovePhone.backuper.export;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.backuper.contacts.CallLogProvider;
import com.cylaria.ALovePhone.backuper.contacts.ContactDao;
import com.cylaria.ALovePhone.backuper.contacts.SimContactsProvider;
import com.cylaria.ALovePhone.backuper.contacts.SmsProvider;

/**
 * 从系统提供者读取数据，并统计各类记录的数量
 * 
 */

public class BackupLoader extends Handler implements Runnable {

	/**
	 * Each of the three message codes pairs one cursor field with the report method that reads it
	 * in handleMessage.
	 */
	public final int MSG_CONTACTS_READY = 0;

	public final int MSG_SMS_READY = 1;

	public final int MSG_CALL_LOGS_READY = 2;

	private ContactDao contactSource = null;

	private SimContactsProvider simSource = null;

	private SmsProvider smsSource = null;

	private CallLogProvider callLogSource = null;

	private LoaderListener listener = null;

	private Cursor contactCursor = null;

	private Cursor simCursor = null;

	private Cursor smsCursor = null;

	private Cursor callLogCursor = null;

	public BackupLoader(Activity activity) {
		contactSource = new ContactDao(activity); // 数据来源：联系人

		simSource = new SimContactsProvider(activity);

		smsSource = new SmsProvider(activity); // 数据来源：短信数据

		callLogSource = new CallLogProvider(activity); // 数据来源：通话记录

	}

	/**
	 * Only the phone contact cursor is counted; the SIM cursor is closed without being reported.
	 * Fields are reset to null, so a repeated message reports nothing.
	 */
	private void reportContactCount() { // 统计联系人数量
		if (contactCursor != null) {
			listener.onContactCount(contactCursor.getCount()); // 联系人记录数量
			contactCursor.close();
			contactCursor = null;
		}
		if (simCursor != null) {
			simCursor.close();
			simCursor = null;
		}
	}

	private void reportSmsCount() { // 统计SMS数量
		if (smsCursor != null) {
			listener.onSmsCount(smsCursor.getCount()); // SMS数量
			smsCursor.close();
			smsCursor = null;
		}
	}

	private void reportCallLogCount() { // 统计通话记录数量
		if (callLogCursor != null) {
			listener.onCallLogCount(callLogCursor.getCount()); // 通话记录数量
			callLogCursor.close();
			callLogCursor = null;
		}
	}

	/**
	 * Each load posts its own message, so the listener receives the contact, SMS and call log
	 * counts in that order.
	 */
	public void loadAll() { // 把所有需要的数据从Provider中调出来
		loadContacts();
		loadSms();
		loadCallLogs();
	}

	public void setListener(LoaderListener listener) {
		this.listener = listener; // 接收各类记录数量的监听
	}

	public void loadContacts() { // 取得所有需要的联系人
		contactCursor = contactSource.queryAllContacts(); // 联系人
		simCursor = simSource.querySimContacts();
		sendEmptyMessage(MSG_CONTACTS_READY); // 统计联系人个数
	}

	public void loadSms() {
		smsCursor = smsSource.querySms(); // 所有短信记录
		sendEmptyMessage(MSG_SMS_READY); // 统计数量
	}

	public void loadCallLogs() {
		callLogCursor = callLogSource.queryCallLogs(); // 所有通话记录
		sendEmptyMessage(MSG_CALL_LOGS_READY); // 统计数量
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CONTACTS_READY:
			reportContactCount();
			break;
		case MSG_SMS_READY:
			reportSmsCount();
			break;
		case MSG_CALL_LOGS_READY:
			reportCallLogCount();
			break;
		}
	}

	public void run() {
		loadAll();
	}
}
