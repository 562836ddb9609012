/*
 * Copies one app's package file into a backup folder on external storage, on whatever thread calls
 * run() or copyApk(), and reports start, progress and finish to a BackupCallback. setListener must
 * be called first, because every report goes through the listener. setCancelled can be called from
 * another thread while the copy runs: the loop checks the flag after each write, and a cancelled
 * copy deletes its partial file.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.os.Environment;

import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ApkCopier implements Runnable {
	private String backupDir = null;
	private BackupCallback listener = null;
	private AppInfo info = null;
	private boolean cancelled = false;

	public ApkCopier(Context cxt, AppInfo apk) {
		this.info = apk;
		File sdPath = Environment.getExternalStorageDirectory();
		backupDir = new StringBuilder(sdPath.getPath()).append("/ALovePhone/apk").toString();

	}

	public void copyApk() {
		int copied = 0;
		// The source path comes from getAuthor(). The target is named appName_packageName.apk
		// inside the backup folder built in the constructor.
		File oldfile = new File(info.getAuthor());
		File newDir = new File(backupDir);

		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			long total = oldfile.length();
			listener.onStart(total, this.info);
			fis = new FileInputStream(oldfile);
			File newFile = new File(newDir + "/"
					+ info.getAppName() + "_" + info.getPackageName() + ".apk");
			fos = new FileOutputStream(newFile);
			byte[] buf = new byte[1024];
			int byteRead;
			while ((byteRead = fis.read(buf)) != -1) {
				copied += byteRead;
				this.listener.onProgress(copied);
				fos.write(buf, 0, byteRead);
				// The flag is read only after a chunk is written, so at most one more 1024-byte
				// chunk lands in the file after cancelling.
				if (cancelled == true)
					break;
			}
			fis.close();
			fos.close();
			if (cancelled)
				newFile.delete();
			// A cancelled copy also reports onFinished(false). Only an exception reports failure.
			listener.onFinished(false);
		} catch (Exception e) {
			listener.onFinished(true);
		} finally {
			FileUtils.closeQuietly(fis);
			FileUtils.closeQuietly(fos);
		}
	}

	public void setListener(BackupCallback listener) {
		this.listener = listener;
	}

	public void setCancelled(boolean c) {
		this.cancelled = c;
	}

	@Override
	public void run() {
		this.copyApk();
	}
}
