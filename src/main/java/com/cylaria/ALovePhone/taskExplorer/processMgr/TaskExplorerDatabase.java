/*
 * Keeps AppItems in a private SQLite table whose columns hold an id, memory text, label, package
 * name and a PNG icon blob. The constructor opens or creates the database and table. insert writes
 * one item, getAll reads every row back as AppItems newest-id first, and delete removes a row by
 * the item's rank. getAll fills that rank from the row id, so items meant for delete should carry
 * the rank getAll gave them.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TaskExplorerDatabase {



    public final String tag = "XDA_TaskExplorer";

	private SQLiteDatabase database = null;
	private Context context = null;

    private final String dbName = "XDA_DB";
    private final String tableName = "XDA_TASKEXPLORER";
    public final String idColumn = "_ID";
    private final String memoryColumn = "MEMORY";
    private final String appNameColumn = "APP_NAME";
    private final String packageNameColumn = "PACKAGENAME";
    private final String iconColumn = "ICON";

    /**
     * _ID is INTEGER PRIMARY KEY, so an insert that leaves it out gets a new row id. IF NOT EXISTS
     * lets the constructor run on every start without error.
     */
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS " + " " +
            tableName + " ("
            + idColumn + " INTEGER PRIMARY KEY ," 
			+ memoryColumn  + " TEXT,"
			+ appNameColumn  + " TEXT," + packageNameColumn  + " TEXT," 
            			+ iconColumn	  +  " BLOB);";

	public TaskExplorerDatabase(Context context) {
		this.context = context;
		// A failure to open or create is logged, not thrown, so the caller still gets an object.
		try {
			database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE,null);
			database.execSQL(createTableSql);
			Log.i(tag, "Create Database Success!");
        } catch (Exception e) {
        	e.printStackTrace();
			Log.e(tag, "Create Database Failure!");
        }
		
	}
	
	/**
	 * A null item returns 0. Otherwise this returns the new row id, or -1 when the insert fails.
	 * The package name comes from the description and the memory value from extra. A thumbnail
	 * that is not a BitmapDrawable is stored as the generic APK icon.
	 */
	public long insert(AppItem appInfo) {
		long result = 0;
		ContentValues cv = new ContentValues();
		if (appInfo != null)
        {
			cv.put(appNameColumn, appInfo.getLabel());
			cv.put(packageNameColumn, appInfo.getDescription());
			
			cv.put(memoryColumn, appInfo.getExtra());
			Bitmap icon;
			try {
				// A thumbnail that is null also fails here, with a NullPointerException, and takes
				// the APK icon fallback.
				icon = ((BitmapDrawable)appInfo.getThumbnail()).getBitmap();
			} catch (Exception e) {
				icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.mime_apk)).getBitmap();
			}
			result = database.insert(tableName, null, putIcon(icon, cv));
		}
		return result;
	}
	
	/**
	 * A null icon leaves the icon column out of cv, so that row stores NULL there. Otherwise the
	 * bitmap is stored as PNG bytes.
	 */
	public ContentValues putIcon(Bitmap icon, ContentValues cv) {
		if (icon != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
			cv.put(iconColumn, baos.toByteArray());
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		return cv;
	}
	public Bitmap readIcon(Cursor c) {
		byte[] icon = c.getBlob(c.getColumnIndex(iconColumn));
		// Returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(icon, 0, icon.length, null);
	}
	
	public ArrayList getAll() {
		ArrayList<AppItem> result = new ArrayList<AppItem>();
		Cursor c = queryCursor();
		if (c != null) {
			while (c.moveToNext()) {
				AppItem item = new AppItem();
				// The row id is stored as rank, and delete matches on it.
				item.setRank(c.getInt(c.getColumnIndex(idColumn)));
				item.setLabel(c.getString(c.getColumnIndex(appNameColumn)));
				item.setDescription(c.getString(c.getColumnIndex(packageNameColumn)));
				
				item.setExtra(c.getString(c.getColumnIndex(memoryColumn)));

                Bitmap icon = readIcon(c);
                item.setThumbnail(new BitmapDrawable(icon));
				
				result.add(item);
			}
			c.close();
		}
		c.close();
		return result;
	}

	public Cursor queryCursor(){
		// Reads all five columns with no filter, highest id first, so the most recent insert comes
		// first.
		return database.query(tableName, new String[] { idColumn, memoryColumn,
				appNameColumn, packageNameColumn, iconColumn }, null,
				null, null, null, idColumn + " DESC");
	}

	public boolean delete(AppItem appInfo) {
		boolean result = false;
		if (appInfo != null) {
			// The rank is turned into a string for the ? placeholder. The result is true only when
			// at least one row was removed.
			result = database.delete(tableName, idColumn + " = ?", new String[] { appInfo.getRank() + "" }) > 0;
		}
		return result;
	}

}
