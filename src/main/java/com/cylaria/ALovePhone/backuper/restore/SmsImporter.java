/*
 * Restores text messages from an XML-like backup file, read as UTF-8, in two passes. The first
 * pass counts complete <SMS>...</SMS> blocks and reports the total through onCount. The second
 * pass gathers the lines inside each block, hands them to SmsXml for parsing and stores each
 * message that has a body through SmsProvider. Progress goes to the listener, which must be set
 * with setListener before importFile or run is called. The volatile stop flag can be set from
 * another thread and is checked after every line of the second pass.
 */
package com.cylaria.ALovePhone.backuper.restore;

import android.content.Context;

import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.SmsMessage;
import com.cylaria.ALovePhone.backuper.contacts.SmsProvider;
import com.cylaria.ALovePhone.backuper.xml.SmsXml;
import com.cylaria.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 短信恢复
 * 
 */
public class SmsImporter implements UriConstants, Runnable {

	/**
	 * 短信导入器
	 */
	private SmsProvider smsStore = null;

	/**
	 * 进度监听器
	 */
	private SmsListener listener = null;

	/**
	 * 停止
	 */
	private volatile boolean stopped = false;

	/**
	 * XML文件
	 */
	private File file = null;

	/**
	 * XML文件处理工具
	 */
	private SmsXml parser = null;

	/**
	 * 
	 * @param context
	 * @param file
	 */
	public SmsImporter(Context context, File file) {
		this.file = file;
		smsStore = new SmsProvider(context);
		parser = new SmsXml();
	}

	/**
	 * 执行导入
	 */
	public void importFile() {
		if (file == null || !file.exists()) {
			return;
		}
		BufferedReader reader = null;
		try {
			FileInputStream fin = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(
					fin, "UTF-8"));

			// ----------------------------------------
			//
			// 先读一遍，统计短信条数
			//
			String line = null;
			int count = 0;
			boolean enabled = false;
			while ((line = reader.readLine()) != null) {
				if (line.trim().equals("<SMS>")) {
					enabled = true;
				} else if (line.trim().equals("</SMS>")) {
					if (enabled) {
						count++;
						enabled = false;
					}
				}
			}
			// Reported before any onSms call, so the listener knows the total up front. A close
			// tag counts only when an open tag came before it, so a stray </SMS> adds nothing.
			listener.onCount(count, file);
			// ----------------------------------------

			// 重新打开文件
			reader.close();
			fin = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));

			SmsMessage sms = null;
			ArrayList smsAttrs = null;

			int index = 1;
			while ((line = reader.readLine()) != null) {
				// Unlike the counting pass, tags are compared untrimmed here, so an indented tag
				// falls through to the attribute branch.
				if (line.equals("<SMS>")) { // 解析一个新的SMS
					smsAttrs = new ArrayList();
					sms = null;
				} else if (line.equals("</SMS>") && smsAttrs != null) { // 解析完毕
					sms = parser.parseSms(smsAttrs);
					listener.onSms(sms, index);
					// Only messages with a body are inserted. index advances for every message.
					if (sms.getBody() != null) {
						smsStore.insertSms(sms);
						smsAttrs = null;
					}
					index++;
				} else { // 短信属性
					// Lines before the first <SMS>, or after a stored message's </SMS>, are
					// dropped because smsAttrs is null then.
					if(smsAttrs != null){
						smsAttrs.add(line);
					}
				}

				if (stopped) {
					break;
				}
			}
			// Called after a normal end and after a stop. The catch below calls it after a failure.
			listener.onFinish();

			if (fin != null) {
				fin.close();
			}

			if (reader != null) {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFinish();
		} finally {
			FileUtils.closeQuietly(reader);
		}
	}

	/**
	 * 监听器
	 * 
	 * @param listener
	 */
	public void setListener(SmsListener listener) {
		this.listener = listener;
	}

	/**
	 * 停止标记
	 * 
	 * @param stopped
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	@Override
	public void run() {
		importFile();
	}
}
