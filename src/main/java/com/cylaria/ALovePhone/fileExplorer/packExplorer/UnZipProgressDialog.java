/*
 * Extracts selected entries of a zip archive into a target directory on a background thread while
 * a progress dialog is shown. startUnZip stores the archive, items and path, creates the directory
 * through ShellFileManager if it is missing, shows the dialog and starts UnZipThread. That thread
 * calls extract, which posts progress through UnZipProgressHandler, and the handler updates the
 * views. Whether the dialog is showing serves as the cancel flag: the cancel button dismisses it,
 * and extract checks isShowing before each entry and after each progress post.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class UnZipProgressDialog extends Dialog implements View.OnTouchListener {

	/**
	 * These fields are package-private because UnZipProgressHandler and UnZipThread read them
	 * directly.
	 */
	UnZipProgressView view = null;
	ArrayList files = null;
	UnZipProgressHandler handler = null;
	String targetPath = null;
	FormatUtils sizeFormatter = null;
	
	File archive = null;
	
	private File targetDir = null;
	private ShellFileManager fileManager =null;
	/**
	 * Apache Ant's ZipFile decodes entry names with this charset.
	 */
	private final String encoding = "GBK";
	/**
	 * output is kept as a field so that onTouch can close the stream currently being written from
	 * the other thread.
	 */
	private OutputStream output = null;
	private InputStream input = null;
	
	public void extract(File archive, String targetPath, ArrayList files) throws IOException{
		org.apache.tools.zip.ZipFile file = new org.apache.tools.zip.ZipFile(archive, encoding);
		try {
		Enumeration e = file.getEntries();
		
		org.apache.tools.zip.ZipEntry zipEntry = null;

		// 0x80000 is 524288 bytes (512 KiB). It is both the read size and the progress threshold.
		// bytesSinceReport is not reset between entries, so a post happens about once per 512 KiB
		// written overall.
		byte[] buffer = new byte[0x80000];
		int c = 0;
		int bytesSinceReport = 0;
		String name = null;
		File targetFile = null;
		File baseDir = new File(targetPath);
		// Writes every entry whose name equals the title of a selected item, or starts with it
		// when the title is a folder ("dir/"), so a folder also brings the entries beneath it.
		while (e.hasMoreElements() && this.isShowing()) {
			zipEntry = (org.apache.tools.zip.ZipEntry)e.nextElement();
			for (Iterator iterator = files.iterator(); iterator.hasNext();) {
				FileItem item = (FileItem) iterator.next();
				name = zipEntry.getName();
				// For example, the title "docs/" matches "docs/" and "docs/a.txt", while "a.txt"
				// matches only "a.txt". An entry that matches two selected items is written twice.
				if (name.equals(item.getTitle()) || (item.getTitle().endsWith("/") && name.startsWith(item.getTitle()))) {
					// targetPath arrives from UnZipThread ending in "/", so plain concatenation
					// forms the file path.
					targetFile = new File(targetPath + name);
					// Entries whose name resolves outside the target directory, such as one
					// containing "../", are skipped for this item.
					if (!isInsideDirectory(baseDir, targetFile)) {
						continue;
					}
					if(zipEntry.isDirectory()) {
						targetFile.mkdirs();
					}
					else {
						if(!targetFile.getParentFile().exists()) {
							targetFile.getParentFile().mkdirs();
						}
						output = new FileOutputStream(targetFile);
						input = null;
						try {
						input = file.getInputStream(zipEntry);
						while((c = input.read(buffer)) > 0) {
							output.write(buffer, 0, c);
							bytesSinceReport += c;
							if (bytesSinceReport >= buffer.length) {
								// current is the size already on disk for this file, and total is
								// the entry's declared uncompressed size.
								this.handler.setCurrent(targetFile.length());
								this.handler.setTotal(zipEntry.getSize());
								this.handler.setFileName(zipEntry.getName());
								this.handler.sendEmptyMessage(this.handler.progressMessage);
								bytesSinceReport = 0;
								// Cancel dismisses the dialog. The copy checks this only once per
								// progress post, then stops the whole extraction.
								if (!this.isShowing()) {
									return;
								}
							}
						}
						} finally {
							try {
								if (input != null) {
									input.close();
								}
							} finally {
								output.close();
							}
						}
					}	
				}
			}
		}
		} finally {
			// The archive is closed on normal end, early return on cancel and any IOException.
			file.close();
		}
	}
	
	/**
	 * Canonical paths resolve ".", ".." and links. The separator-ended prefix stops "/a/bc" from
	 * counting as inside "/a/b".
	 */
	private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetCanonical = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetCanonical.equals(basePath) || targetCanonical.startsWith(prefix);
	}
	
	public UnZipProgressDialog(PackExplorer explorer) {
		super(explorer, R.style.customDialog);
		this.view = new UnZipProgressView(explorer);
		this.handler = new UnZipProgressHandler(this);
		this.sizeFormatter = new FormatUtils();
		
		this.fileManager = explorer.getFileUtils();
	} 
	
	public void startUnZip(File archive,ArrayList files, String targetPath) {
		this.archive = archive;
		this.files = files;
		this.targetPath = targetPath;
		
		this.targetDir = new File(this.targetPath);
		if(!this.targetDir.exists()) {
			this.fileManager.makeDirectory(this.targetDir);
			this.targetDir = new File(this.targetPath);
		}
		this.setContentView(this.view.getRootView());
		this.show();
		this.view.getCancelButton().setOnTouchListener(this);
		
		// The thread starts only after show(), so the isShowing condition in extract's loop is
		// true at first.
		new UnZipThread(this).start();
  	} 
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (view.getId() == R.id.packExplorer_unZiping_cancel) {
				this.view.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (view.getId() == R.id.packExplorer_unZiping_cancel) {
				this.view.getCancelButton().setBackgroundDrawable(null);
				// The dialog is dismissed before output is closed, so extract sees cancellation at
				// its next check. A write after the close throws IOException, which UnZipThread
				// catches.
				this.dismiss();
				try {
					// nothing is open yet when cancelled before the first file is written
					if (this.output != null) {
						this.output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		return true;
	}

}
