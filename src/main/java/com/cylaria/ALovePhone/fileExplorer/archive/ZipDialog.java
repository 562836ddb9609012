/*
 * Compresses the chosen item into a .zip in the explorer's current directory while a progress
 * dialog is shown. startZip builds the target path and file list, then starts a ZipThread that
 * calls zipFiles. zipFiles writes files through writeEntry and folders recursively through
 * writeDirectory, and writeEntry hands progress to the ZipHandler. A cancel sets a volatile flag
 * and closes the current input stream so the worker ends with an IOException, and the partial
 * archive is deleted.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.ZipProgressView;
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

public class ZipDialog extends Dialog implements View.OnTouchListener{

	FileExplorer explorer = null;
	ZipProgressView view = null;
	ZipHandler handler = null;
	String zipPath = null;
	ArrayList files = null;
	FormatUtils sizeFormatter = null;
	private final String charset = "GBK";
	/**
	 * Replaced for each file written; onTouch closes it to break off a read.
	 */
	private FileInputStream inputStream = null;
	/**
	 * Volatile because onTouch sets it and the worker thread reads it.
	 */
	private volatile boolean cancelled = false;
	
	public ZipDialog(FileExplorer explorer) {
		super(explorer, R.style.customDialog);
		
		this.explorer = explorer;
		this.view = new ZipProgressView(explorer);
		this.files = new ArrayList();
		handler = new ZipHandler(this);
		this.sizeFormatter = new FormatUtils();
	}

	/**
	 * The total comes from available() before any read. With full 524288-byte reads, the first
	 * read leaves bytesSinceReport equal to the buffer size, which is not greater, so a report
	 * goes out on the second read at 1048576 bytes and then on every second read.
	 */
	private void writeEntry(File file, ZipOutputStream zout, String entryName) 
		throws IOException {
		inputStream = new FileInputStream(file);
		try {
		long bytesTotal = inputStream.available();
		long bytesDone = 0;
		byte buf[] = new byte[1048576/2];
		int len;
		ZipEntry fileEntry = new ZipEntry(entryName);
		zout.putNextEntry(fileEntry);

		int bytesSinceReport = 0;
		while ((len = inputStream.read(buf)) != -1) {
			// Checked after each read and before writing, so after a cancel the last chunk read is
			// not appended.
			if (cancelled) throw new IOException("Zip cancelled");
			bytesDone += len;
			bytesSinceReport += len;
			// Report progress only after more than a buffer's worth has been read
			if(bytesSinceReport > buf.length) {
				handler.setBytesDone(bytesDone);
				handler.setBytesTotal(bytesTotal);
				handler.setCurrentName(file.getName());
				handler.sendEmptyMessage(handler.MSG_PROGRESS);
				bytesSinceReport = 0;
			}
			zout.write(buf, 0, len);
			zout.flush();
		}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * The folder's own entry, ending in /, is added before its contents, so empty folders are
	 * kept; a folder that listFiles cannot read is stored as empty.
	 */
	private void writeDirectory(File file, ZipOutputStream zout, String dirName) 
		throws IOException{
		ZipEntry fileEntry = new ZipEntry(dirName);
		zout.putNextEntry(fileEntry);
		File[] listFiles = file.listFiles();
		if (listFiles != null) {
			for (File element : listFiles) {
				if (element.isDirectory()) {
					writeDirectory(element, zout, dirName
							+ element.getName() + "/");
				} else {
					writeEntry(element, zout, dirName + element.getName());
				}
			}
		}
	}

	/**
	 * The explorer's item list is cleared and refilled with only this item, so files gets one path
	 * per call; ZipHandler clears the list again on MSG_DISMISS.
	 */
	public void startZip(ItemInfo item, String zipName) {
		zipName = zipName + ".zip";
		this.zipPath = explorer.getPathManager().getDirectory()+"/" + zipName;
		this.setContentView(view.getRootView());
		this.show();
		
		this.view.getCancelLayout().setOnTouchListener(this);
		if (explorer.getItems() != null) {
			explorer.getItems().clear();
		}
		explorer.getItems().add(item);
		
		for (ItemInfo element : (ArrayList<ItemInfo>) explorer.getItems()) {
			files.add(new File(element.getCacheFile().getPath()));
		}
		new ZipThread(this).start();
	}

	/**
	 * Top-level entries are named by file name alone, so a folder /a/b is stored under b/. Names
	 * are written in GBK at best compression, and fos is closed in finally even when a cancel
	 * makes writeEntry throw.
	 */
	public void zipFiles(ArrayList files, String zipFileName) throws IOException {
		FileOutputStream fos = new FileOutputStream(zipFileName);
		try {
		CheckedOutputStream cos = new CheckedOutputStream(fos, new CRC32());
		ZipOutputStream zout = new ZipOutputStream(cos);
		zout.setEncoding(charset);
		zout.setLevel(Deflater.BEST_COMPRESSION);
		for (Object element : files) {
			File file = (File) element;
			if (file.isDirectory()) {
				writeDirectory(file, zout, file.getName()+ "/");
			} else {
				writeEntry(file, zout, file.getName());
			}
		}
		zout.finish();
		zout.close();
		} finally {
			fos.close();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(view.getId() == R.id.fileExplorer_ziping_cancel) {
				this.view.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(view.getId() == R.id.fileExplorer_ziping_cancel) {
				this.view.getCancelLayout().setBackgroundDrawable(null);
				this.dismiss();
				cancelled = true;
				
				try {
					// The cancelled flag and closing the input make the worker's next read throw,
					// also between two files of a folder, ending zipFiles before the partial
					// archive is deleted.
					if (this.inputStream != null) {
						this.inputStream.close();
					}
					new File(zipPath).delete();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
			break;
		default:
			break;
		}
		return true;
	}
}
