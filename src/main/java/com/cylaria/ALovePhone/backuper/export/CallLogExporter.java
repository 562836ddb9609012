/*
 * Writes every call log record to a new XML file in the call log directory and reports progress to
 * a CallLogListener. exportCallLogs queries the records and picks an unused file name with
 * createOutputFile. It then writes the header, one formatted entry per cursor row and the footer,
 * calling the listener at the start, after each record and at the end. setCancelled may be called
 * from another thread to stop between records. On a write failure, CallLogHandler shows a no-space
 * dialog. The listener must be set before exportCallLogs runs.
 */
package com.cylaria.ALovePhone.backuper.export;

import android.database.Cursor;

import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;
import com.cylaria.ALovePhone.backuper.contacts.CallLogProvider;
import com.cylaria.ALovePhone.backuper.xml.CallLogXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 导出通话记录
 * 
 * 
 */

public class CallLogExporter implements UriConstants, Runnable {

	private CallLogProvider callLogSource = null;

	private CallLogListener listener = null; // 导出过程监听，更新导出进度

	/**
	 * volatile, so the export loop sees a cancel set from another thread without locking.
	 */
	private volatile boolean cancelled = false;

	private CallLogXml xmlWriter = null;

	Backuper context = null;

	private CallLogHandler handler = null; // 导出出错时提示用户

	public String directory = null;

	public CallLogExporter(Backuper backuper) {
		this.context = backuper;
		this.callLogSource = new CallLogProvider(context);
		xmlWriter = new CallLogXml();
		this.handler = new CallLogHandler(this); // 导出出错时显示提示
		this.directory = context.getCallLogPath();
	}

	/**
	 * 导出通话记录前统计通话数量，导出过程监测导出进度，导出完成告知监听器，
	 * 如果导出过程中有异常，将告知监听器，告知错误
	 */
	public void exportCallLogs() {
		Cursor callLogCursor = null; // 通话记录

		int totalCalls = 0; // 通话数量

		callLogCursor = callLogSource.queryCallLogs(); // 所有通话记录

		File outputFile = createOutputFile(); // 通话记录XML文件

		FileOutputStream fout = null;

		try {
			// A missing cursor or file ends the export before any listener call.
			if (callLogCursor == null)
				return;
			if (outputFile == null)
				return;
			// Opened in append mode; createOutputFile only returns a name that does not exist yet,
			// so the file starts empty.
			fout = new FileOutputStream(outputFile, true);
			if (callLogCursor != null) {
				totalCalls = callLogCursor.getCount(); // 获取所有通话记录数量
				listener.onExportStarted(totalCalls, outputFile); // 导出通话，传递通话数量和文件

				fout.write(xmlWriter.header().getBytes()); // XML文件头部
				fout.flush();

				/* 更新进度 */
				for (int i = 0; i < totalCalls; i++) { // 更新导出进度
					// Cancel is checked before each record. After a cancel, the footer is still
					// written and onExportFinished(true) is still called, so the XML is closed
					// with fewer records.
					if (cancelled)
						break; // 终止导出
					// Rows are read by index, so position i matches the progress count i + 1
					// reported after the record is flushed.
					callLogCursor.moveToPosition(i);

					/* 导出通话记录 */
					CallLogEntry callLog = callLogSource.readCallLog(callLogCursor);
					fout.write(xmlWriter.formatCallLog(callLog).getBytes());
					fout.flush();

					/* 传递导出进度 */
					listener.onRecordExported(callLog, i + 1); // 导出进度在i+1
				}

				/* 导出完成 */
				fout.write(xmlWriter.footer().getBytes());
				fout.flush();
				listener.onExportFinished(true); // 此API用于监听，导出已完成
			}
			if (fout != null) {
				fout.close();
			}
			if (callLogCursor != null) {
				callLogCursor.close();
			}
		} catch (IOException e) { // 文件导出过程中出现的错误
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException ignored) {
				}
			}
			if (callLogCursor != null) {
				callLogCursor.close();
			}
			// false marks the IOException path. The handler then shows NoSpaceDialog on its own
			// thread.
			listener.onExportFinished(false);
			handler.sendEmptyMessage(handler.MSG_WRITE_FAILED);
		}
	}

	public void setListener(CallLogListener listener) {
		this.listener = listener;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public File createOutputFile() { // 创建一个输出的XML文件
		File outputFile = null;
		// 最好是判断文件夹是否存在
		File fileDir = new File(this.directory);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The name is calllog_ plus year, month and day without zero padding; Calendar months
		// start at 0, so index 0 becomes month 1.
		String fileName = "calllog_" + Calendar.getInstance().get(Calendar.YEAR) + "-"
				+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		try {
			outputFile = new File(this.directory, fileName + ".xml");
			int i = 0;
			// Adds (1), (2) and so on until the name is free, so a second export on the same day
			// writes calllog_Y-M-D(1).xml.
			while (outputFile.exists()) {
				++i;
				outputFile = new File(this.directory, fileName + "(" + i + ")" + ".xml");
			}

		} catch (Exception e) {
			// On any exception the method returns null, and exportCallLogs treats that as a reason
			// to stop.
			e.printStackTrace();
			outputFile = null;
		}
		return outputFile;
	}

	public void run() {
		exportCallLogs();
	}
}
