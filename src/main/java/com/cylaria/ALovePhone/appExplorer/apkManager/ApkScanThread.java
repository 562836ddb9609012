package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.AppManager;
import com.cylaria.util.BitmapLoader;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.StorageVolumes;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * @ClassName: ApkScanThread
 * @Description: Scanning for local apk files and loaded into memory of the thread 
 */
public class ApkScanThread extends Thread {

	private FormatUtils formatter = null;
	private APKManager activity = null;
	private AppManager converter = null;
	private final int fileMode = 1, dirMode = 2;
	private AppInfo currentApk = null;
	private Resources resources = null;
	private ApkScanHandler handler = null;
	private volatile boolean running = false;
	private BitmapLoader iconScaler = null;
	private PinyinUtils labelHelper = null;
	private StorageVolumes storagePaths = null;

	/**
	 * Called when the constructor initialization variable 
	 * @param activity Activity Passed
	 */
	public ApkScanThread(APKManager activity) {
		this.activity = activity;
		converter = new AppManager(activity);
		handler = new ApkScanHandler(activity);
		iconScaler = new BitmapLoader();
		formatter = new FormatUtils();
		labelHelper = new PinyinUtils();
	}

	/**
	 * Builds the Apk information object of a file, or null when it cannot be read
	 * @param apkFile File Object
	 */
	private AppInfo buildApkInfo(File apkFile) {
		AppInfo apkInfo = null;
		String time = new Date(apkFile.lastModified()).toLocaleString();
		Bitmap bitmap = null;
		try {
			
			/** Instantiate the application information **/
			apkInfo = new AppInfo();
			apkInfo.setFile(apkFile);
			// The version code holds the formatted size text. The downloaded size holds the raw
			// byte count, which SizeComparator and the header total use.
			apkInfo.setVersionCode(formatter.formatSize(apkFile.length()));
			apkInfo.setDownloadedSize(apkFile.length());
			apkInfo.setStatus(2);
			currentApk = converter.parseApkInfo(apkFile);
			apkInfo.setAppName(currentApk.getAppName());
			if (currentApk.getIcon() != null) {
				bitmap = currentApk.getIcon().getBitmap();
				// Icons are scaled to 48x48. An apk without an icon gets the app's own icon.
				bitmap = iconScaler.scaleBitmap(bitmap, 48, 48);
				apkInfo.setIcon(new BitmapDrawable(bitmap));
			} else {
				resources = activity.getResources();
				apkInfo.setIcon((BitmapDrawable) resources.getDrawable(R.drawable.icon));
			}
			apkInfo.setPackageName(currentApk.getPackageName());
			apkInfo.setVersionName(currentApk.getVersionName());
			apkInfo.setUrl(time);

			/** Update detail information **/
			apkInfo.setInstalled(apkFile.canRead());
			// These flags hold the file's readable, writable and hidden state, and ApkDetailDialog
			// shows them.
			apkInfo.setUpdatable(apkFile.canWrite());
			apkInfo.setSelected(apkFile.isHidden());
			apkInfo.setUrl(formatDate("yyyy-MM-dd HH:mm:ss", new Date(apkFile.lastModified())));
			
			/** Set the grouping/sorting parameters **/
			String temp = currentApk.getAppName().toString();
			
			/** Remove invalid character codes **/
			temp = temp.replace("\u00A0", "");
			temp = temp.trim();
			String pinyinName = labelHelper.toPinyin(temp);
			String indexLetter = labelHelper.getIndexLetter(pinyinName);
			// The index letter of the pinyin form is stored with setSystem as the grouping key.
			apkInfo.setSystem(indexLetter);
		} catch (NullPointerException e) {
			e.printStackTrace();
			apkInfo = null;
		}
		return apkInfo;
	}

	/**
	 * Sent to UI thread data from the SD card to the list of Apk, and to prompt the message list to update
	 * @param apkFile Apk file object
	 */
	private void sendApkToUi(File apkFile) {
		AppInfo apkInfo = buildApkInfo(apkFile);
		if (apkInfo != null) {
			// Each MSG_ADD_APK carries its own apk, so none is lost while the list is busy.
			handler.sendMessage(handler.obtainMessage(handler.MSG_ADD_APK, apkInfo));
		}
	}
	
	/**
	 * Format the specified time will be displayed in the interface 
	 * @param pattern Format
	 * @param date Date object
	 */
	public String formatDate(String pattern, Date date) {
		return new SimpleDateFormat (pattern).format(date);
	}

	/**
	 * Recursively collects all apk files below the given directory
	 */
	public ArrayList scanDirectory(File dir) throws IOException {
		File curFile = null;
		ArrayList matchedFiles = new ArrayList();
		File[] children = dir.listFiles();
		
		/** Set the directory path **/
		handler.setCurrentPath(dir.getPath());
		handler.sendEmptyMessage(handler.MSG_SET_PATH);
		if (children != null) {
			if (children.length > 0) {
				for (int i = 0, j = children.length; i < j; i++) {
					curFile = children[i];
					// Matches names ending in "apk" in any case, e.g. "Game.APK". Directories are
					// left out by the isFile check.
					if (Pattern.compile(".*apk$", Pattern.CASE_INSENSITIVE).matcher(curFile.getName()).find()
							&& curFile.isFile()) {
						matchedFiles.add(curFile);
					}
				
					/** Only descend into directories that are not symbolic links **/
					if (curFile.isDirectory()) {
						// Skipping links keeps a link that points back up the tree from causing
						// endless recursion.
						if (curFile.getAbsoluteFile().equals(curFile.getCanonicalFile())) {
							matchedFiles.addAll(scanDirectory(curFile));
						}
					}
				}
			}
			return matchedFiles;
		}
		return matchedFiles;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Scan all the SD card apk file thread to execute the run method
	 */
	@Override
	public void run() {
		ArrayList apkList = new ArrayList();
		ArrayList fileList = null;
		File curFile = null;
		int totalFiles = 0;

		File sdcard = null;
		
		/** From API level 9 on, scan every mounted storage volume **/
		if (Build.VERSION.SDK_INT >= 9) {
			storagePaths = new StorageVolumes(activity);
			try {
				fileList = storagePaths.getMountedVolumes();
				for (Object storage : fileList) {
					// An exception on one volume ends the whole loop. Files collected from earlier
					// volumes are kept.
					apkList.addAll(scanDirectory((File) storage));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			/* The path of the root directory of SD card */
			sdcard = new File(Environment.getExternalStorageDirectory().toString());
			try {
				/* The root directory of the SD card to call recursive method */
				apkList = scanDirectory(sdcard);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		fileList = apkList;
		totalFiles = fileList.size();
		/** Show the empty state when no apk file was found **/
		if (totalFiles == 0) {
			handler.sendEmptyMessage(handler.MSG_CLEAR);
		} else {
			Iterator files = fileList.iterator();
			while (files.hasNext()) {
				// The flag is checked before each file, so stopThreads ends the loop at the next
				// file.
				if (running) {
					curFile = (File) files.next();
					sendApkToUi(curFile);
					handler.setCurrentPath(curFile.getParent());
					handler.sendEmptyMessage(handler.MSG_SET_PATH);
					try {
						// The pause spaces out the messages.
						sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
		}
		// The closing messages are sent only when the scan was not stopped.
		if (running) {
			handler.sendEmptyMessage(handler.MSG_CHECK_EMPTY);
			handler.sendEmptyMessage(handler.MSG_HIDE_PROGRESS);
		}
		super.run();
	}
}
