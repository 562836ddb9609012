/*
 * Reads and writes InstalledAppInfo rows in installedTable, matching rows by packageName. Each
 * operation first opens the database through InstallDbHelper if the held handle is null or closed.
 * close() can therefore come between calls, and the next call reopens the database.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.cylaria.ALovePhone.topApps.download2.InstalledAppInfo;

public class InstalledAppDao {

	/**
	 * Writable handle shared by all operations; open() replaces it and close() releases it.
	 */
	private SQLiteDatabase database;

	private InstallDbHelper helper;

	public InstalledAppDao(Context context) {
		this.helper = new InstallDbHelper(context);
	}

	/**
	 * Returns the first row whose packageName matches, or null when none does.
	 */
	public InstalledAppInfo findByPackageName(String packageName) {
		InstalledAppInfo info = null;
		if ((this.database == null) || (!this.database.isOpen()))
			open();
		if (this.database != null) {
			Cursor cursor = this.database.query("installedTable", null,
					"packageName=?", new String[] { packageName }, null,
					null, null);
			if (cursor.moveToFirst()) {
				info = new InstalledAppInfo();
				// Indices follow InstallDbHelper's column order: 0 appName, 1 iconId, 2
				// versionCode, 3 version, 4 packageName, 5 apkPath, 6 flag.
				info.setName(cursor.getString(0));
				info.setIconId(cursor.getInt(1));
				info.setVersionCode(cursor.getInt(2));
				info.setVersion(cursor.getString(3));
				info.setPackageName(cursor.getString(4));
				info.setApkPath(cursor.getString(5));
				info.setAppFlag(cursor.getInt(6));
			}
			cursor.close();
		}
		return info;
	}

	public void open() {
		this.database = this.helper.getWritableDatabase();
	}

	/**
	 * Adds a row without checking for an existing one, so inserting one package twice stores two
	 * rows. findByPackageName then returns the first of them, and update changes both.
	 */
	public void insert(InstalledAppInfo info) {
		if ((this.database == null) || (!this.database.isOpen()))
			open();
		if (this.database != null) {
			ContentValues values = new ContentValues();
			values.put("appName", info.getName());
			values.put("iconId",
					info.getIconId());
			values.put("versionCode",
					info.getVersionCode());
			values.put("version",
					info.getVersion());
			values.put("packageName",
					info.getPackageName());
			values.put("apkPath",
					info.getApkPath());
			values.put("flag", info.getAppFlag());
			this.database.insert("installedTable", null, values);
		}
	}

	public void close() {
		if ((this.database != null) && (this.database.isOpen()))
			this.database.close();
	}

	/**
	 * Overwrites every row with the info's packageName, and adds no row when none matches. The
	 * flag column is not written, so it keeps its stored value.
	 */
	public void update(InstalledAppInfo info) {
		if ((this.database == null) || (!this.database.isOpen()))
			open();
		if (this.database != null) {
			ContentValues values = new ContentValues();
			values.put("appName", info.getName());
			values.put("iconId",
					info.getIconId());
			values.put("versionCode",
					info.getVersionCode());
			values.put("version",
					info.getVersion());
			values.put("packageName",
					info.getPackageName());
			values.put("apkPath",
					info.getApkPath());
			this.database.update("installedTable", values,
					"packageName=?",
					new String[] { info.getPackageName() });
		}
	}

	public void deleteByPackageName(String packageName) {
		if ((this.database == null) || (!this.database.isOpen()))
			open();
		if (this.database != null)
			this.database.delete("installedTable", "packageName=?",
					new String[] { packageName });
	}

	/**
	 * Counts by fetching every row and reading the cursor's size.
	 */
	public int count() {
		if ((this.database == null) || (!this.database.isOpen()))
			open();
		int i = 0;
		if (this.database != null) {
			Cursor cursor = this.database.query("installedTable", null,
					null, null, null, null, null);
			if (cursor != null) {
				i = cursor.getCount();
				cursor.close();
			}
		}
		return i;
	}

	/**
	 * Returns an empty list, not null, when the table is empty. The first moveToNext steps from
	 * before the first row onto the first row.
	 */
	public List findAll() {
		ArrayList apps = new ArrayList();
		if ((this.database == null) || (!this.database.isOpen()))
			open();
		if (this.database != null) {
			Cursor cursor = this.database.query("installedTable", null,
					null, null, null, null, null);
			if ((cursor != null) && (cursor.getCount() > 0))
				while (cursor.moveToNext()) {
					InstalledAppInfo info = new InstalledAppInfo();
					info.setName(cursor.getString(0));
					info.setIconId(cursor.getInt(1));
					info.setVersionCode(cursor.getInt(2));
					info.setVersion(cursor.getString(3));
					info.setPackageName(cursor
							.getString(4));
					info.setApkPath(cursor.getString(5));
					info.setAppFlag(cursor.getInt(6));
					apps.add(info);
				}
			cursor.close();
		}
		return apps;
	}
}
