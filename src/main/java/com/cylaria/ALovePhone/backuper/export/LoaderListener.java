/*
 * Receives the three record counts BackupLoader reports from handleMessage.
 */
package com.cylaria.ALovePhone.backuper.export;

public interface LoaderListener {

	public void onContactCount(int count);

	public void onSmsCount(int count);

	public void onCallLogCount(int count);
}
