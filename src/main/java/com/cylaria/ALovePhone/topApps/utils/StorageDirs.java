/*
 * Resolves and creates the directories for downloaded icons and APKs. They go under ALovePhone on
 * external storage when it is mounted, and under the app's internal cache folder otherwise.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {

	/**
	 * Joined directly into paths, so it keeps its leading and trailing slashes.
	 */
	private static String APP_DIR = "/ALovePhone/";

	/**
	 * 获取APP的图标存放路径
	 */
	public static String getIconDir(Context context) {
		String path;
		if (isSdCardMounted()) {
			path = getSdcardIconDir();
		} else {
			path = getDataIconDir(context);
		}
		// The result of mkdirs is ignored, so the path is returned even if the directory could not
		// be created.
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	/**
	 * 判断SD卡是否存在
	 */
	public static boolean isSdCardMounted() {
		// Only the exact MEDIA_MOUNTED state counts; a read-only mount falls back to internal
		// storage.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static String getSdcardIconDir() {
		return Environment.getExternalStorageDirectory() + APP_DIR + "icon/";
	}

	public static String getApkDir(Context context) {
		String path;
		if (isSdCardMounted()) {
			path = getSdcardApkDir();
		} else {
			path = getDataApkDir(context);
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	private static String getSdcardApkDir() {
		return Environment.getExternalStorageDirectory() + APP_DIR + "apk/";
	}

	/**
	 * Unlike getApkDir, this returns the path without creating it; for package com.example it is
	 * /data/data/com.example/cache/apk/.
	 */
	public static String getDataApkDir(Context context) {
		return "/data/data/" + context.getPackageName() + "/cache/apk/";
	}

	private static String getDataIconDir(Context context) {
		return "/data/data/" + context.getPackageName() + "/cache/icon/";
	}
}
