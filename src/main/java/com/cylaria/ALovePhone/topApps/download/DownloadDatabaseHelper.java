/*
 * SQLiteOpenHelper for the database named download at schema version 5: it creates the single
 * apkdownload table, and on an upgrade drops and recreates it, discarding every stored download
 * record.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载数据辅助对象 ,用于创建与维护数据库
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 新建数据库辅助对象
	 * @param context 上下文
	 */
	public DownloadDatabaseHelper(Context context) {
		// Raising this version number triggers onUpgrade on existing installs, which wipes all
		// rows.
		super(context, "download", null,
				5);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key, so rows are told apart only by apkId and threadid and
		// duplicates are possible. createtime is text that DownloadDao parses back to a long.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "apkdownload" + " ("
				+ "apkId" + " INTEGER ,"
				+ "appname" + " VARCHAR(100),"
				+ "downloadpath" + " VARCHAR(100),"
				+ "verison" + " VARCHAR(50),"
				+ "vcode" + " INTEGER,"
				+ "packageName" + " VARCHAR(50),"
				+ "threadid" + " INTEGER,"
				+ "status" + " INTEGER,"
				+ "downlength" + " INTEGER,"
				+ "filesize" + " INTEGER,"
				+ "filedir" + " VARCHAR(150),"
				+ "filename" + " VARCHAR(50),"
				+ "createtime" + " VARCHAR(50),"
				+ "iconpath" + " VARCHAR(100),"
				+ "installed" + " INGEGER DEFAULT 0)");
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "apkdownload");
		onCreate(db);
	}
}
