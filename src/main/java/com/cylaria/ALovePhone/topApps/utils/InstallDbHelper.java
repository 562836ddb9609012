/*
 * Opens the installAppDB SQLite database at schema version 3 and defines its single table,
 * installedTable.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InstallDbHelper extends SQLiteOpenHelper {

	public InstallDbHelper(Context context) {
		super(context, "installAppDB", null, 3);
	}

	public void onCreate(SQLiteDatabase database) {
		// Column order matters: InstalledAppDao reads rows by index 0 to 6 in exactly this order,
		// appName through flag.
		StringBuilder sql = new StringBuilder()
				.append("CREATE TABLE IF NOT EXISTS installedTable (")
				.append("appName VARCHAR(100) ,")
				.append("iconId INTEGER,")
				.append("versionCode INTEGER,")
				.append("version VARCHAR(50),")
				.append("packageName VARCHAR(100),")
				.append("apkPath VARCHAR(150),").append("flag INTEGER)");
		database.execSQL(sql.toString());
	}

	public void onUpgrade(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so all stored rows are lost.
		database.execSQL("DROP TABLE IF EXISTS installedTable");
		onCreate(database);
	}
}
