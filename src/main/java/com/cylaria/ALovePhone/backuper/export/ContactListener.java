/*
 * Called by ContactExporter from the export thread: the total first, each contact before its card
 * is written, then the success flag.
 */
package com.cylaria.ALovePhone.backuper.export;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;

import java.io.File;

/**
 * 导出过程中监听导出进度
 * 
 * 
 */
public interface ContactListener {

	public void onExportStarted(int totalContacts, File outputFile); // 导出开始

	public void onRecordExported(MmsMessage contact, int contactsProcessed); // 导出的进度和结果

	public void onExportFinished(Boolean exportedSuccess); // 导出是否成功
}
