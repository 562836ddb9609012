package com.cylaria.ALovePhone.backuper.restore;

import android.content.Context;

import com.cylaria.ALovePhone.backuper.UriConstants;
import com.cylaria.ALovePhone.backuper.bean.CallLogEntry;
import com.cylaria.ALovePhone.backuper.contacts.CallLogProvider;
import com.cylaria.ALovePhone.backuper.xml.CallLogXml;
import com.cylaria.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 优化内存
 *  1.两次扫描
 *  2.一条一条插入
 */
public class CallLogXmlImporter implements UriConstants, Runnable {
	
	private CallLogProvider callLogProvider = null;
	private ImportListener listener = null;
	private File file = null;
	private boolean cancelled = false;
	private CallLogXml parser = null;

	public CallLogXmlImporter(Context context, File file) {
		this.file = file;
		callLogProvider = new CallLogProvider(context);
		parser = new CallLogXml();
	}
	
	/**
	 * Two passes over the file. The first counts complete Calllog blocks to report a total. The
	 * second parses and inserts one entry at a time, so only one block's lines are held in memory.
	 * Each tag must stand alone on its line, after trimming, to be recognised.
	 */
	public void importCallLogs() {
		// check the existence of xml file
		if (null == file || !file.exists()) {
			return;
		}
		BufferedReader reader = null, secondReader = null;
		try {
			// read line by line
			FileInputStream fis = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			int callLogCount = 0;
			// A closing tag counts only after an opening one, so a stray closing tag is not
			// counted.
			boolean countingNode = false;
			while (true) {
				String line = reader.readLine();
				if (null == line) {
					break;
				}
				line = line.trim();
				if (line.equals("<Calllog>")) {
					countingNode = true;
				} else if (line.equals("</Calllog>") && countingNode) {
					callLogCount++;
					countingNode = false;
				}
			}
			reader.close();
			// notify
			listener.onCallLogCount(callLogCount, file);
			// read again, read line by line
			FileInputStream secondFis = new FileInputStream(file);
			secondReader = new BufferedReader(new InputStreamReader(secondFis, "UTF-8"));
			// Numbering starts at 1, so in a well-formed file the last entry reports the count
			// from the first pass.
			int currentCallLog = 1;
			ArrayList tmpArrayList = null;
			while (true) {
				String line = secondReader.readLine();
				if (null == line) {
					break;
				}
				line = line.trim();
				if (line.equals("<Calllog>")) {
					// Lines are collected only inside a block; text outside any block is ignored.
					tmpArrayList = new ArrayList();
				} else if (line.equals("</Calllog>") && null != tmpArrayList) {
					CallLogEntry callLogEntry = parser.parseCallLogs(tmpArrayList);
					listener.onCallLogParsed(callLogEntry, currentCallLog);
					// An entry whose number, date, type and duration already exist is skipped, so
					// importing the same file twice adds nothing new.
					if (!callLogProvider.containsCallLog(callLogEntry)) {
						callLogProvider.insertCallLog(callLogEntry);
					}
					currentCallLog++;
					tmpArrayList = null;
				} else {
					if (null != tmpArrayList) {
						tmpArrayList.add(line);
					}
				}
				// Cancellation is checked after each line, so an entry being inserted finishes
				// first, and onImportFinished still fires after a cancel.
				if (cancelled) {
					break;
				}
			}
			if (null != secondFis) {
				secondFis.close();
			}
			if (null != secondReader) {
				secondReader.close();
			}
			// notify
			listener.onImportFinished();
		} catch (Exception e) {
			// A read, parse or insert failure ends the import as a finish does.
			e.printStackTrace();
			listener.onImportFinished();
		} finally {
			FileUtils.closeQuietly(reader);
			FileUtils.closeQuietly(secondReader);
		}
		
	}

	public void setListener(ImportListener listener) {
		this.listener = listener;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public void run() {
		// Runs the whole import on the calling thread.
		importCallLogs();
	}

}
