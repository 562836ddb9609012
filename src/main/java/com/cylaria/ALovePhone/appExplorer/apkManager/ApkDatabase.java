/*
 * Keeps a list of apk file paths in a private SQLite table, so a later visit can reload them
 * instead of rescanning storage. The constructor opens or creates the database and its table.
 * insertApk adds one path row, loadAll rebuilds AppInfoDetail entries carrying each row id and
 * file, and deleteRecord removes a row by that id.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.AppInfoDetail;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName: ApkDatabase
 * @Description: Initialization and read the application data store manipulation
 */
public class ApkDatabase {

	public final String ID_COLUMN = "_ID", PATH_COLUMN = "FILEPATH", 
			logTag = "XDA_AppExplorer";
	private SQLiteDatabase db = null;
	private final String DB_NAME = "XDA_DB", TABLE_NAME = "XDA_EXPLORER",
			CREATE_SQL = "CREATE TABLE IF NOT EXISTS  "+TABLE_NAME+" ("
			+ID_COLUMN+" INTEGER PRIMARY KEY ,"+PATH_COLUMN+" TEXT);";

	/**
	 * If opening or creating the database fails, the exception is only logged and db stays null.
	 */
	public ApkDatabase(Context context) {
		try {
			db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,
					null);
			db.execSQL(CREATE_SQL);
			Log.i(logTag, "Create Database Success!");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "Create Database Failure!");
		}
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 on an insert error, or 0 when
	 * apkFile is null without touching the table.
	 */
	public long insertApk(AppInfo apkFile) {
		long rowId = 0;
		ContentValues cv = new ContentValues();
		if (apkFile != null) {
			cv.put(PATH_COLUMN, apkFile.getFile().getPath());
			rowId = db.insert(TABLE_NAME, null, cv);
		}
		return rowId;
	}

	public ArrayList loadAll() {
		ArrayList apkFiles = new ArrayList();
		AppInfoDetail curApk = null;
		Cursor cursor = queryAll();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				curApk = new AppInfoDetail();
				// The row id is kept in rowId. deleteRecord uses it as the key.
				curApk.setRowId(cursor.getLong(cursor
						.getColumnIndex(ID_COLUMN)));
				String filePath = cursor.getString(cursor
						.getColumnIndex(PATH_COLUMN));
				curApk.setFile(new File(filePath));
				apkFiles.add(curApk);
			}
			cursor.close();
		}
		cursor.close();
		return apkFiles;
	}

	/**
	 * True only when at least one row with the record's stored row id was removed; a null record
	 * gives false.
	 */
	public boolean deleteRecord(AppInfoDetail record) {
		if (record != null) {
			return db.delete(TABLE_NAME, ID_COLUMN + " = ?",
					new String[] { record.getRowId()
							+ "" }) > 0;
		}
		return false;
	}

	/**
	 * Rows come back in descending _ID order, so with automatically assigned ids the most recently
	 * inserted paths come first.
	 */
	public Cursor queryAll() {
		return db.query(TABLE_NAME, new String[] { ID_COLUMN, PATH_COLUMN },
				null, null, null, null, ID_COLUMN + " DESC");
	}
}
