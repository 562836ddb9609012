/*
 * Reads and writes text messages through the content resolver at SMS_URI. querySms returns a
 * cursor over the seven listed columns. readSms copies the current row into an SmsMessage,
 * clamping the read flag and box type. insertSms writes a message back without its id.
 */
package com.cylaria.ALovePhone.backuper.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Sms;

import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.SmsMessage;

public class SmsProvider implements UriConstants {
	
	private ContentResolver resolver = null;
	
	public final String idColumn = "_id";
	public final String addressColumn = "address";
	public final String dateColumn = "date";
	public final String readColumn = "read";
	public final String typeColumn = "type";
	public final String bodyColumn = "body";
	public final String personColumn = "person";

	public SmsProvider(Context context) {
		resolver = context.getContentResolver();
	}
	
	public Cursor querySms() {
		Uri uri = SMS_URI;
		// Must include every column readSms looks up, since getColumnIndex returns -1 for a column
		// left out.
		String[] projection = new String[] {
			idColumn, addressColumn, dateColumn, readColumn, typeColumn, bodyColumn, personColumn
		};
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
	}
	
	/**
	 * Does not advance the cursor. A null cursor gives an SmsMessage holding its defaults: id 0
	 * and the inbox type.
	 */
	public SmsMessage readSms(Cursor cursor) {
		SmsMessage smsMessage = new SmsMessage();
		if (null != cursor) {
			smsMessage.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
			smsMessage.setAddress(cursor.getString(cursor.getColumnIndex(addressColumn)));
			smsMessage.setBody(cursor.getString(cursor.getColumnIndex(bodyColumn)));
			smsMessage.setPerson(cursor.getString(cursor.getColumnIndex(personColumn)));
			try {
				smsMessage.setDate(cursor.getLong(cursor.getColumnIndex(dateColumn)));
				int read = cursor.getInt(cursor.getColumnIndex(readColumn));
				// Any read value other than 0 or 1 becomes 0, so a stored 2 is treated as unread.
				if (read != 1 && read != 0) {
					read = 0;
				}
				smsMessage.setRead(read);
				int type = cursor.getInt(cursor.getColumnIndex(typeColumn));
				// Only inbox and sent are kept, so a draft or outbox type is stored as inbox.
				if (type != Sms.MESSAGE_TYPE_INBOX && type != Sms.MESSAGE_TYPE_SENT) {
					type = Sms.MESSAGE_TYPE_INBOX;
				}
				smsMessage.setType(type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return smsMessage;
	}
	
	public void insertSms(SmsMessage smsMessage) {
		Uri uri = SMS_URI;
		ContentValues values = new ContentValues();
		values.put(addressColumn, smsMessage.getAddress());
		values.put(dateColumn, smsMessage.getDate());
		values.put(readColumn, smsMessage.getRead());
		values.put(typeColumn, smsMessage.getType());
		values.put(bodyColumn, smsMessage.getBody());
		values.put(personColumn, smsMessage.getPerson());
		resolver.insert(uri, values);
	}

}
