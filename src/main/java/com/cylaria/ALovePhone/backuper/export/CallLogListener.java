package com.cylaria.ALovePhone.backuper.export;

import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;

import java.io.File;

/**
 * 导出监听，更新导出进度
 * 
 * 
 */
public interface CallLogListener {

	public void onExportStarted(int totalCalls, File outputFile);

	/**
	 * exportedCalls is 1-based: the number of records written so far.
	 */
	public void onRecordExported(CallLogEntry callLog, int exportedCalls);
	
	/**
	 * true is passed after a run that reaches the footer, even a cancelled one; false after an
	 * IOException.
	 */
	public void onExportFinished(Boolean exportedSuccess);
}
