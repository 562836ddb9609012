/*
 * Receives an APK copy's progress: the total bytes at the start, the running byte count, and at
 * the end a flag that is true only on failure.
 */
package com.cylaria.ALovePhone.appExplorer;

import com.cylaria.ALovePhone.common.process.AppInfo;

public interface BackupCallback {
	public void onStart(long total, AppInfo apkInfo);
	public void onProgress(int progress);
	public void onFinished(Boolean failed);
}
