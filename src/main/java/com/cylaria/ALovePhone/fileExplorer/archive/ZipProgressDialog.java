/*
 * Builds a zip archive on a worker thread from every expanded entry in the explorer's file list,
 * while a progress dialog is shown. startZip collects the files and starts ZipWorker, which calls
 * zipFiles. zipFiles adds each file, or each folder recursively, and zipFile posts progress
 * through ZipProgressHandler. Cancel sets the volatile cancelled flag and closes the current input
 * stream, after which zipFiles deletes the partial archive. files, zipPath, handler, layout and
 * sizeFormatter are shared with the worker and the handler.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.BatchZipingView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Deflater;

public class ZipProgressDialog extends Dialog implements View.OnTouchListener{
	
	FileExplorer explorer = null;
	BatchZipingView layout = null;
	ArrayList files = null;
	String zipPath = null;
	ZipProgressHandler handler = null;
	FormatUtils sizeFormatter = null;
	/**
	 * Entry names are encoded in GBK rather than the platform default.
	 */
	private final String charset = "GBK";	
	/**
	 * Holds the current file's stream in a field so the cancel touch can close it from the UI
	 * thread.
	 */
	private FileInputStream input = null;
	private volatile boolean cancelled = false;
	
	public ZipProgressDialog(FileExplorer explorer) {
		super(explorer, R.style.customDialog);
		
		this.explorer = explorer;
		layout = new BatchZipingView(explorer);
		files = new ArrayList();
		handler = new ZipProgressHandler(this);
		sizeFormatter = new FormatUtils();
	}
	
	private void zipFile(File file, ZipOutputStream out, String path) throws IOException {	
		
		input = new FileInputStream(file);
		try {
				
		// available() is taken as the file size and used as the progress total.
		long total = input.available();
		long done = 0;
		int bytesSinceReport = 0;
		
		// This 512 KiB read buffer's length is also the progress threshold used below.
		byte data[] = new byte[512 * 1024];	
		ZipEntry entry = new ZipEntry(path);		
		out.putNextEntry(entry);
		
		while (true) {	
			// The flag is checked before each read, so a cancel is seen no later than one buffer
			// afterwards.
			if (cancelled) throw new IOException("Zip cancelled");
			int read = input.read(data);
			if (read == -1) break;
			done = done + read;
			out.write(data, 0, read);
			// bytesSinceReport only exceeds the buffer size after two or more reads, e.g. two full
			// 524288-byte reads give 1048576; a file of 512 KiB or less sends no progress.
			bytesSinceReport = bytesSinceReport + read;
			// Report progress once more than a buffer's worth has been written
			if (bytesSinceReport > data.length) {				
				handler.setDone(done);
				handler.setTotal(total);
				handler.setFileName(file.getName());
				handler.sendEmptyMessage(handler.MSG_PROGRESS);
				bytesSinceReport = 0;
			}
			out.flush();
		}
		
		} finally {
			input.close();
		}
	}
	
	private void zipDirectory(File directory, ZipOutputStream out, String path) throws IOException {
		// Directory entry names end with a slash. For example, Photos holding a.jpg and a
		// subfolder trip gives the entries Photos/, Photos/a.jpg and Photos/trip/, followed by
		// trip's contents.
		ZipEntry entry = new ZipEntry(path);
		
		out.putNextEntry(entry);
		File files[] = directory.listFiles();
		// listFiles returns null for an unreadable folder, and then only the folder entry is
		// written.
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					String dir = path + file.getName() + "/";
					zipDirectory(file, out, dir);
				}
				else {
					zipFile(file, out, path + file.getName());
				}
			}
		}
	}
	
	public void startZip(String path) {
		zipPath = path;
		setContentView(layout.getRootView());
		show();
		
		layout.getCancelLayout().setOnTouchListener(this);
		
		// explorer.getItems() is cleared and refilled with every expanded entry of getFileList(),
		// then each entry's cache file path is appended to files. files is not cleared, so each
		// startZip call adds to what this dialog already holds.
		if (explorer.getItems() != null) {
			explorer.getItems().clear();
		}
		
		ArrayList fileList = explorer.getFileList();
		for (int i = 0; i < fileList.size(); i++) {
			ItemInfo info = (ItemInfo) fileList.get(i);
			if (info.isExpanded()) {
				explorer.getItems().add(info);
			}
		}     
		
		ArrayList items = explorer.getItems();
		for (int i = 0; i < items.size(); i++) {
			ItemInfo item = (ItemInfo) items.get(i);
			files.add(new File(item.getCacheFile().getPath()));
		}
		
		new ZipWorker(this).start();
	}
	
	public void zipFiles(ArrayList files, String zipPath) throws IOException {
				
		// The stream chain runs from the file, through a CRC32 checksum wrapper, to the Ant zip
		// stream set to deflate at best compression.
		FileOutputStream fileOut = new FileOutputStream(zipPath);	
		CheckedOutputStream checkedOut = new CheckedOutputStream(fileOut, new CRC32());
		ZipOutputStream out = new ZipOutputStream(checkedOut);
		out.setEncoding(charset);
		out.setMethod(ZipOutputStream.DEFLATED);
		out.setLevel(Deflater.BEST_COMPRESSION);
		try {
		
		// Top-level entries use only the file or folder name, so the archive holds no parent path.
		for (int i = 0; i < files.size(); i++) {
			File file = (File)files.get(i);
			if (file.isDirectory()) {
				String path = file.getName() + "/";
				zipDirectory(file, out, path);
			}
			else {
				zipFile(file, out, file.getName());
			}
		}
		
			// finish and close run only after every file has been added. On an exception, finally
			// closes only the file stream and deletes the archive if it was cancelled.
			out.finish();
			out.close();
		} finally {
			fileOut.close();
			if (cancelled) new File(zipPath).delete();
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		
		if (v.getId() == R.id.fileExplorer_batchZiping_cancel) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				layout.getCancelLayout().setBackgroundDrawable(null);
				dismiss();
				cancelled = true;
				
				// The cancelled flag and closing the current stream make the worker's next read throw, which ends
				// zipFiles before MSG_DONE is sent; the partial archive is then deleted.
				try {
					if (input != null) input.close();
					File file = new File(zipPath);
					// The archive is deleted here, and again in zipFiles' finally once its stream
					// is closed.
					file.delete();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				break;
			}
		}

		return true;
	}
}
