/*
 * Callbacks an importer reports to: the call-log total with its source file, each parsed entry
 * with its position, and completion.
 */
package com.cylaria.ALovePhone.backuper.restore;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;

import java.io.File;

public interface ImportListener {
	public void onCallLogCount(int callLogCount, File file);
	public void onCallLogParsed(CallLogEntry callLogEntry, int currentCallLog);
	public void onImportFinished();
}
