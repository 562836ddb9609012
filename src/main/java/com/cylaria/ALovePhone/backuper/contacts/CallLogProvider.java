/*
 * Reads and writes the device call log through the content resolver. queryCallLogs returns a
 * cursor over every call entry, and readCallLog turns the cursor's current row into a
 * CallLogEntry. containsCallLog reports whether a row with the same number, date, type and
 * duration exists, and insertCallLog writes one entry. The caller owns the cursor, positions it
 * before each read and closes it.
 */
package com.cylaria.ALovePhone.backuper.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;

public class CallLogProvider {
	
	private ContentResolver resolver = null;
	private Context context = null;
	
	public final String idColumn = "_id";
	public final String numberColumn = "number";
	public final String dateColumn = "date";
	public final String typeColumn = "type";
	public final String isNewColumn = "new";
	public final String nameColumn = "name";
	public final String durationColumn = "duration";

	public CallLogProvider(Context context) {
		resolver = context.getContentResolver();
		this.context = context;
	}
	
	public Cursor queryCallLogs() {
		Uri uri = CallLog.Calls.CONTENT_URI;
		// Null projection, selection and sort order ask for every column of every row in the
		// provider's default order.
		String[] projection = null;
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
	}
	
	/**
	 * Reads only the row the cursor is on and never moves it. With a null cursor it returns an
	 * entry holding its defaults, 0 and null.
	 */
	public CallLogEntry readCallLog(Cursor cursor) {
		CallLogEntry logEntry = new CallLogEntry();
		if (null != cursor) {
			int idIndex = cursor.getColumnIndex(idColumn);
			int numberIndex = cursor.getColumnIndex(numberColumn);
			int dateIndex = cursor.getColumnIndex(dateColumn);
			int typeIndex = cursor.getColumnIndex(typeColumn);
			int durationIndex = cursor.getColumnIndex(durationColumn);
			logEntry.setId(cursor.getInt(idIndex));
			logEntry.setNumber(cursor.getString(numberIndex));
			logEntry.setDate(cursor.getLong(dateIndex));
			// Any type other than incoming (1), outgoing (2) or missed (3) is stored as missed, so
			// a type of 4 becomes 3. If this block throws, the type stays 0 and the duration is
			// still read.
			try {
				logEntry.setDate(cursor.getLong(dateIndex));
				int type = cursor.getInt(typeIndex);
				if (type != CallLog.Calls.INCOMING_TYPE
						&& type != CallLog.Calls.OUTGOING_TYPE
						&& type != CallLog.Calls.MISSED_TYPE) {
					type = CallLog.Calls.MISSED_TYPE;
				}
				logEntry.setType(type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			logEntry.setDuration(cursor.getInt(durationIndex));
		}
		return logEntry;
	}
	
	public void insertCallLog(CallLogEntry logEntry) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		ContentValues values = new ContentValues();
		// The id is not written, so the provider assigns a fresh one on insert.
		values.put(numberColumn, logEntry.getNumber());
		values.put(dateColumn, logEntry.getDate());
		values.put(typeColumn, logEntry.getType());
		values.put(durationColumn, logEntry.getDuration());
		context.getContentResolver().insert(uri, values);
	}
	
	public boolean containsCallLog(CallLogEntry logEntry) {
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = null;
		// A row matches only when all four values are equal. Numbers are compared as strings, so
		// the same number written in another format counts as different.
		String selection = "number = ? and date = ? and type = ? and duration = ?";
		String[] selectionArgs = new String[]{
				logEntry.getNumber(), 
				Long.toString(logEntry.getDate()), 
				Integer.toString(logEntry.getType()), 
				Integer.toString(logEntry.getDuration())};
		String sortOrder = null;
		Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
		// The cursor is used only for its row count and is closed on both branches.
		if (null != cursor && cursor.getCount() > 0) {
			cursor.close();
			return true;
		} else {
			if (null != cursor) {
				cursor.close();
			}
			return false;
		}
	}

}
