/*
 * Called by SmsExporter from the export thread: the total first, each message after it is written,
 * then the success flag.
 */
package com.cylaria.ALovePhone.backuper.export;

import com.cylaria.ALovePhone.backuper.bean.SmsMessage;

import java.io.File;

/**
 * 导出短信监听，更新导出进度
 * 
 * 
 */
public interface SmsListener {

	public void onExportStarted(int totalSms, File outputFile);

	public void onRecordExported(SmsMessage smsMessage, int smsProcessed);

	public void onExportFinished(Boolean exportedSuccess);
}
