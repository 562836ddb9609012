/*
 * Writes every SMS record to a new XML file in the SMS directory and reports progress to an
 * SmsListener. exportSms queries the messages and picks an unused file name. It then writes the
 * header, one formatted entry per cursor row and the footer. setCancelled may be called from
 * another thread. On a write failure, SmsHandler shows a no-space dialog. The listener must be set
 * before exportSms runs.
 */
package com.cylaria.ALovePhone.backuper.export;

import android.database.Cursor;

import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.SmsMessage;
import com.cylaria.ALovePhone.backuper.contacts.SmsProvider;
import com.cylaria.ALovePhone.backuper.xml.SmsXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 导出过程中监听短信导出进度 导出所有短信记录
 * 
 */

public class SmsExporter implements UriConstants, Runnable {

	private SmsProvider smsSource = null;

	private SmsListener listener = null;

	private volatile boolean cancelled = false;

	private SmsXml xmlWriter = null;

	Backuper context = null;

	private SmsHandler handler = null;

	public String directory = null;

	public SmsExporter(Backuper backuper) {
		this.context = backuper;
		this.smsSource = new SmsProvider(context);
		xmlWriter = new SmsXml();
		this.handler = new SmsHandler(this);
		this.directory = context.getSmsPath();
	}

	public void exportSms() {
		Cursor smsCursor = null;

		int totalSms = 0;

		smsCursor = smsSource.querySms(); // 从contentProvider中获得所有需要的信息，作为缓存

		File outputFile = createOutputFile(); // 创建文件夹，文件

		FileOutputStream fout = null;
		try {
			// Without a file name, the export stops before any stream is opened or any listener is
			// called.
			if (outputFile == null)
				return;
			fout = new FileOutputStream(outputFile, true);
			// Only the file check comes before the stream is opened, so a null cursor still leaves
			// an empty file and makes no listener call.
			if (smsCursor != null) {
				totalSms = smsCursor.getCount(); // 计算条数
				listener.onExportStarted(totalSms, outputFile);

				fout.write(xmlWriter.header().getBytes());
				fout.flush();

				for (int i = 0; i < totalSms; i++) {
					// Cancel is checked before each message. The footer and
					// onExportFinished(true) still follow, so the XML stays closed.
					if (cancelled)
						break;

					// Reading by index keeps the cursor position equal to i, and progress is
					// reported as i + 1 after the record is flushed.
					smsCursor.moveToPosition(i);

					SmsMessage msg = smsSource.readSms(smsCursor);
					fout.write(xmlWriter.formatSms(msg).getBytes());
					fout.flush();
					listener.onRecordExported(msg, i + 1);
				}
				fout.write(xmlWriter.footer().getBytes());
				fout.flush();
				listener.onExportFinished(true);
			}
			if (fout != null) {
				fout.close();
			}
			if (smsCursor != null) {
				smsCursor.close();
			}
		} catch (IOException e) {
			// false marks the IOException path. The handler shows NoSpaceDialog on its own thread.
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException ignored) {
				}
			}
			if (smsCursor != null) {
				smsCursor.close();
			}
			listener.onExportFinished(false);
			handler.sendEmptyMessage(handler.MSG_WRITE_FAILED);
		}
	}

	public void setListener(SmsListener listener) {
		this.listener = listener;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public File createOutputFile() {
		File outputFile = null;
		// 最好是判断文件夹是否存在
		File fileDir = new File(this.directory);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The name is sms_ plus year, month and unpadded day. Calendar months start at 0, hence
		// the plus one, and existing names get (1), (2) and so on.
		String fileName = "sms_" + Calendar.getInstance().get(Calendar.YEAR) + "-"
				+ (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		try {
			outputFile = new File(this.directory, fileName + ".xml");
			int i = 0;
			while (outputFile.exists()) {
				++i;
				outputFile = new File(this.directory, fileName + "(" + i + ")" + ".xml");
			}

		} catch (Exception e) {
			e.printStackTrace();
			outputFile = null;
		}
		return outputFile;

	}

	public void run() {
		exportSms();
	}
}
