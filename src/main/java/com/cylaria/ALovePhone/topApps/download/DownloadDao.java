/*
 * Wraps the single SQLite table apkdownload, whose rows are keyed by apkId and threadid and carry
 * app metadata, status, per-thread downloaded length, file size, file location, creation time and
 * an installed flag. Each method opens the writable database through the helper on first use and
 * then reuses that one connection, so callers need not call openDatabase first. Lookups by apkId
 * read only the first matching row, while updates of status, path and size change every row of
 * that app. No match yields 0, an empty string, null or an empty collection rather than an
 * exception.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载数据访问对象
 */
public class DownloadDao {
	private DownloadDatabaseHelper helper;
	/**
	 * Stays null until openDatabase first runs; after that every method shares this connection.
	 */
	private SQLiteDatabase database;

	/**
	 * 构造新的下载数据访问对象
	 * @param context 上下文
	 */
	public DownloadDao(Context context) {
		this.helper = new DownloadDatabaseHelper(context);
	}
	
	
	/**
	 * 取得一个app的当前下载线程的进度Map
	 * @param apkId app的标识
	 * @return 线程的进度Map
	 */
	public Map getThreadDownloadLengths(int apkId) {
		// Keys are thread ids and values downloaded lengths, both Integer: an app with threads 0
		// and 1 at 300 and 500 bytes gives {0=300, 1=500}. No matching row leaves the map empty.
		Map downloadProgress = new HashMap();
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query(
					"apkdownload",
					new String[] { "threadid",
							"downlength" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			while (cursor.moveToNext()) {
				downloadProgress.put(cursor.getInt(0), cursor.getInt(1));
			}
			cursor.close();
			return downloadProgress;
		} else {
			return downloadProgress;
		}
	}

	/**
	 * 打开数据库连接
	 */
	public void openDatabase() {
		// getWritableDatabase is where the helper creates the table on first use or rebuilds it
		// after a version change.
		this.database = this.helper.getWritableDatabase();
	}
	

	/**
	 * 更新某APP的下载信息
	 * @param apkId ，app的标识
	 * @param status ，新的下载状态
	 */
	public void updateStatus(int apkId, int status) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			ContentValues values = new ContentValues();
			values.put("status", status);
			// Matches on apkId alone, so every thread row of the app gets the same status.
			database.update("apkdownload", values,
					"apkId=?", new String[] { String.valueOf(apkId) });
		}
	}
	
	/**
	 * 更新某APP的文件路径信息
	 * @param apkId ，app的标识
	 * @param dir ，新的文件目录
	 * @param name ，新的文件名
	 */
	public void updateFilePath(int apkId, String dir, String name) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			ContentValues values = new ContentValues();
			values.put("filedir", dir);
			values.put("filename", name);
			// Like the status update, every row of the app receives the same directory and name.
			database.update("apkdownload", values,
					"apkId=?", new String[] { String.valueOf(apkId) });
		}
	}

    /**
     * 批量更新线程进度
     * @param apkId 当前程序标识
     * @param progress 线程进度，key为线程ID，value为线程已下载的长度
     */
	public void updateThreadProgress(int apkId, Map progress) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			// All thread updates share one transaction; endTransaction in the finally block rolls
			// back unless setTransactionSuccessful was reached.
			database.beginTransaction();
			try {
				for (Iterator iterator = progress.entrySet().iterator(); iterator
						.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					ContentValues values = new ContentValues();
					// Values must be Integer; any other value type throws ClassCastException
					// inside the transaction, which then rolls back.
					values.put("downlength",
							(Integer) entry.getValue());
					// A thread id with no inserted row matches nothing and is skipped without
					// error.
					database.update("apkdownload", values,
							"apkId=? and "
									+ "threadid" + "=?",
							new String[] { String.valueOf(apkId), entry.getKey() + "" });
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
	}

    /**
     * 插入当前任务
     * @param appInfo 要加入的APP的下载数据
     * @param createTime 开始时间
     * @param threadId 下载线程序号
     * @param status 状态
     * @param fileSize 文件大小
     */
	public void insertTask(DownloadData appInfo, long createTime,
			int threadId, int status,int fileSize) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			// Adds exactly one row for the given thread; nothing checks for an existing row with
			// the same apkId and threadId. downlength, filedir and filename start null and
			// installed takes its default 0.
			ContentValues values = new ContentValues();
			values.put("apkId", appInfo.getApkId());
			values.put("appname",
					appInfo.getApkName());
			values.put("downloadpath",
					appInfo.getApkDownloadPath());
			values.put("verison",
					appInfo.getVersionName());
			values.put("vcode",
					appInfo.getVersionCode());
			values.put("packageName",
					appInfo.getPackageName());
			// The long is stored in a VARCHAR column; getCreateTime parses it back with
			// Long.parseLong.
			values.put("createtime", createTime);
			values.put("threadid",
					threadId);
			values.put("status", status);
			
			values.put("filesize", fileSize);
			values.put("iconpath", appInfo.getApkLogoPath());
			database.insert("apkdownload", null,
					values);
		}
	}
	/**
	 * 	通过包名标记某应用已完成安装
	 * @param packageName 安装软件的包名
	 */
	public void markInstalled(String packageName) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			ContentValues values = new ContentValues();					
			values.put("installed", 1);
			// Matches on package name, so every row of every app with that package is flagged.
			database.update("apkdownload", values,
					"packageName=?", new String[]{packageName});
		}
	}		

	/**
	 * 根据包名获取该应用的appid
	 * @param packageName 包名
	 * @return appid
	 */
	public int getAppIdByPackage(String packageName) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "apkId" },
					"packageName=?",
					new String[] { packageName }, null, null, null);
			// The first matching row wins; 0 is returned when the package has no row.
			if (cursor != null && cursor.moveToFirst()) {
				int appId = cursor.getInt(0);
				cursor.close();
				return appId;
			}
			cursor.close();
		}
		return 0;
	}
	
	

	/**
	 * 取得所有下载任务的Id（去重）
	 * @return 任务Id列表
	 */
	public List getAllAppIds() {
		List appIds  = new ArrayList();
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "apkId" },null, null, null, null, null);
			// Each thread row contributes its apkId, so an app with two threads appears twice
			// here.
			if(cursor != null && cursor.getCount() > 0){
				while (cursor.moveToNext()){
					appIds.add(cursor.getInt(0));
					}
			}
			
			cursor.close();
		}
		// A HashSet removes duplicates: ids [7, 7, 9] become [7, 9], in no guaranteed order.
		Set set = new HashSet(appIds);
		appIds.clear();
		appIds.addAll(set);
		return appIds;
	}

	/**
	 * 删除某下载任务
	 * @param apkId app的Id
	 */
	public void deleteTask(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			// Removes every thread row of the app at once.
			database.delete("apkdownload",
					"apkId=?", new String[]{ apkId + ""});
		}
	}

	/**
	 * 更新文件的大小
	 * @param apkId app的Id
	 * @param appFileSize 文件大小
	 */
	public void updateFileSize(int apkId, int appFileSize) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			ContentValues values = new ContentValues();
			values.put("filesize", appFileSize);
			// Writes the size to all rows of the app, keeping getFileSize's first-row read
			// consistent.
			database.update("apkdownload", values,
					"apkId=?", new String[] { String.valueOf(apkId) });
		}		

	}

	/**
	 * 取得所有下载完成的APP
	 * @return 列表
	 */
	public List getCompletedApps() {
		List completedApps = new ArrayList();
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database
					.query("apkdownload",
							new String[] { "apkId",
									"appname",
									"downloadpath",
									"verison",
									"vcode",
									"packageName",
									"iconpath"
							},
							"status=?",
							new String[]{"5"}, null, null, null);
			// Rows of one app share an apkId; the inner scan over already collected entries keeps
			// only the first, so three status-5 rows for app 4 produce one DownloadData.
			while (cursor.moveToNext()) {
				boolean isNew = true;
				for (Iterator i = completedApps.iterator(); i.hasNext();) {
					if ( ((DownloadData)i.next()).getApkId() == cursor.getInt(0)){
						isNew = false;
					}
				}
				if(isNew){
					DownloadData info = new DownloadData();
					info.setApkId(cursor.getInt(0));
					info.setApkName(cursor.getString(1));
					info.setApkDownloadPath(cursor.getString(2));
					info.setVersionName(cursor.getString(3));
					info.setVersionCode(cursor.getInt(4));
					info.setPackageName(cursor.getString(5));
					info.setApkLogoPath(cursor.getString(6));
					completedApps.add(info);
				}
			}
			cursor.close();
		}

		return completedApps;
	}

	/**
	 * 某应用是否已申请过下载
	 * @param apkId app的Id
	 * @return 若申请，返回true；若未申请，返回false
	 */
	public boolean hasTask(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "apkId" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	/**
	 * 取得某应用的申请下载时间
	 * @param apkId app的Id
	 * @return 申请下载时间
	 */
	public long getCreateTime(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query(
					"apkdownload",
					new String[] { "createtime" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// createtime comes back as text and is converted; a non-numeric stored value makes
				// parseLong throw NumberFormatException.
				long time = Long.parseLong(cursor.getString(0));
				cursor.close();
				return time;
			}
			cursor.close();
		}
		return 0;
	}

	/**
	 * 得到某应用下载状态，下载完成时为5
	 * @param apkId app的Id
	 * @return 下载状态
	 */
	public int getStatus(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "status" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			// Reads the first row only; an app with no rows returns 0.
			if (cursor != null && cursor.moveToFirst()) {
				int status = cursor.getInt(0);
				cursor.close();
				return status;
			}
			cursor.close();
		}
		return 0;
	}

	/**
	 * 取得某应用的文件体积
	 * @param apkId app的Id
	 * @return 文件体积
	 */
	public int getFileSize(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "filesize" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int filesize = cursor.getInt(0);
				cursor.close();
				return filesize;
			}
			cursor.close();
		}		
		return 0;
	}

	/**
	 * 取得某应用的文件名
	 * @param apkId apk的Id
	 * @return 文件名
	 */
	public String getFileName(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "filename" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			// A row whose filename was never set returns null; the empty string is returned only
			// when no row exists.
			if (cursor != null && cursor.moveToFirst()) {
				String fileOrPath = cursor.getString(0);
				cursor.close();
				return fileOrPath;
			}
			cursor.close();
		}
		return "";			
	}

	/**
	 * 取得某应用的文件目录
	 * @param apkId apk的Id
	 * @return 文件目录
	 */
	public String getFileDir(int apkId) {
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database.query("apkdownload",
					new String[] { "filedir" },
					"apkId=?",
					new String[] { String.valueOf(apkId) }, null, null, null);
			// Same rule as getFileName: null for an unset column, empty string for no row.
			if (cursor != null && cursor.moveToFirst()) {
				String fileOrPath = cursor.getString(0);
				cursor.close();
				return fileOrPath;
			}
			cursor.close();
		}
		return "";			
	}


	/**
	 * 取得某应用的详细信息
	 * @param apkId app的ID
	 * @return 应用详情
	 */
	public DownloadData getAppInfo(int apkId) {
		DownloadData  appInfo = null;
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			Cursor cursor = database
					.query("apkdownload",
							new String[] { "apkId",
									"appname",
									"downloadpath",
									"verison",
									"vcode",
									"packageName",
									"iconpath"
							},
							"apkId=?",
							new String[]{"" + apkId}, null, null, null);
			// Built from the first matching row; when no row exists the method returns null, which
			// showCompleteNotification checks before use.
			if (cursor != null && cursor.moveToFirst()) {
				appInfo = new DownloadData();
				appInfo.setApkId(cursor.getInt(0));
				appInfo.setApkName(cursor.getString(1));
				appInfo.setApkDownloadPath(cursor.getString(2));
				appInfo.setVersionName(cursor.getString(3));
				appInfo.setVersionCode(cursor.getInt(4));
				appInfo.setPackageName(cursor.getString(5));		
				appInfo.setApkLogoPath(cursor.getString(6));	
				cursor.close();			
			}
			else
				cursor.close();
		}
		return appInfo;
	}
	
	/**
	 * 某应用文件是否已经下载完毕
	 * @param apkId app的ID
	 * @return 真为已完成，假为未完成
	 */
	public boolean isDownloadComplete(int apkId) {
		boolean flag = false;
		if (database == null) {
			openDatabase();
		}
		if (database != null) {
			// hasTask runs its own query first. The result is true if any row has status 5 and the
			// file at filedir/filename exists; directory and name are queried again for every row.
			if (hasTask(apkId)){			
				Cursor cursor = database.query("apkdownload",
						new String[] { "status" },
						"apkId=?",
						new String[] { String.valueOf(apkId) }, null, null, null);
				while (cursor.moveToNext())
					if (cursor.getInt(0) == 5
							&& new File(getFileDir(apkId),
									getFileName(apkId)).exists())
						flag = true;
				cursor.close();
			}
		}
		return flag;
	}
}
