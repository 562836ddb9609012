/*
 * Extracts a RAR archive into a destination folder while a progress dialog with a cancel button is
 * shown. startUnRar creates the folder if needed, shows the dialog and starts UnRarWorker, which
 * calls extractAll on its own thread. extractAll walks the archive's file headers, writes each
 * entry under the destination root and posts progress through UnRarProgressHandler. Cancel
 * dismisses the dialog, and because extractAll checks isShowing after each entry, it stops after
 * the current one. The worker reads item and destPath, and the handler reads layout, destPath and
 * sizeFormatter.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.UnRaringView;
import com.cylaria.function.wifi.RarArchive;
import com.cylaria.function.wifi.RarEntry;
import com.cylaria.util.FileUtils;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnRarDialog extends Dialog implements View.OnTouchListener{
	
	FileExplorer explorer = null;
	UnRaringView layout = null;
	ItemInfo item = null;
	String destPath = null;
	private File destFile = null;
	private ShellFileManager fileOps = null;
	FormatUtils sizeFormatter = null;
	UnRarProgressHandler progressHandler = null;
	/**
	 * Holds the stream of the entry being extracted. It is kept in a field so the cancel touch can
	 * close it.
	 */
	private FileOutputStream output = null;
	private FileInputStream input = null;
	private long totalBytes = 0;
	
	public UnRarDialog(FileExplorer explorer) {
		super(explorer, R.style.customDialog);
		
		this.explorer = explorer;
		layout = new UnRaringView(explorer);
		sizeFormatter = new FormatUtils();
		fileOps = explorer.getFileScanner();
		progressHandler = new UnRarProgressHandler(this);
	}
	
	private FileOutputStream createOutputFile(FileHeader entry, String root) throws FileNotFoundException {
		
		// Falls back to the header's other name when this one has no Chinese characters
		String fileName = entry.getFileNameW().trim();
		if (!containsChinese(fileName)) {
			fileName = entry.getFileNameString().trim();
		}
		
		// Backslashes or slashes in the stored name become the platform separator. On Android, a
		// name such as dir\a.txt becomes dir/a.txt.
		if (File.separator.equals("/")) {
			fileName = fileName.replaceAll("\\\\", "/");
		}
		else {
			fileName = fileName.replaceAll("/", "\\\\");
		}
		
		// root is expected to end with a separator, as UnRarWorker passes destPath plus a slash.
		// Canonical paths are compared, so a name such as ../x under /sdcard/out/ resolves outside
		// the root. Such an entry is refused with FileNotFoundException, which ends the whole
		// extraction in extractAll's catch.
		File f = new File(root + fileName);
		if (!isInside(new File(root), f)) {
			throw new FileNotFoundException(f.getPath());
		}
		// Missing parent folders of nested entries are created first. If creating them fails,
		// opening the FileOutputStream throws.
		File dir = new File(f.getParent());
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return new FileOutputStream(f);
	}
	
	private boolean isInside(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// The separator is appended before the prefix test so that /out2/x is not taken as
			// inside /out. The root itself counts as inside.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
	
	private boolean containsChinese(String str) {
		 // Matches any character in the CJK ideograph range U+4E00 to U+9FA5.
		 Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
		 Matcher m = p.matcher(str);
		 return m.find();
	}
	
	public void startUnRar(ItemInfo item, String dest) {
		this.item = item;
		this.destPath = dest;
		destFile = new File(dest);
		if (!destFile.exists()) {
			fileOps.makeDirectory(destFile);
			destFile = new File(dest);
		}
		
		// The view must be set and the dialog shown before the worker starts, because extractAll
		// treats a dialog that is not showing as cancelled.
		setContentView(layout.getView());
		show();
		
		layout.getCancel().setOnTouchListener(this);
		
		new UnRarWorker(this).start();
	}
	
	public void extractAll(ArrayList files, String destPath) {
		Archive archive = null;
		try {
			for (int count = 0; count < files.size(); count++) {
				File file = (File)files.get(count);
				RarArchive rar = new RarArchive(file);
				
				// Two readers of the same file are walked in step: RarArchive supplies sizes
				// through entries, and junrar supplies headers and data. Directory headers advance
				// only the junrar side. The two stay matched only if entries lists the file
				// entries in the same order as the non-directory headers.
				Enumeration entries = rar.entries();
				archive = new Archive(file);
				FileHeader header = archive.nextFileHeader();
				while (header != null) {
				
					// Directory headers are skipped without taking an entry.
					if (header.isDirectory()) {
						header = archive.nextFileHeader();
						continue;
					}
					
					RarEntry rarEntry = (RarEntry) entries.nextElement();
					// Progress is posted once per entry, before that entry is extracted, with done
					// and total both set to the entry size. No further updates arrive while a
					// large entry is written.
					totalBytes = rarEntry.getSize();
					input = new FileInputStream(file);						
					output = createOutputFile(header, destPath);			

					progressHandler.setDone(totalBytes);
					progressHandler.setTotal(totalBytes);
					progressHandler.setFileName(header.getFileNameW().trim());
					progressHandler.sendEmptyMessage(progressHandler.MSG_PROGRESS);
					
					archive.extractFile(header, output);
					
					// Stop when the dialog was cancelled
					if (!isShowing()) {
						// On cancel, onTouch has already closed the output stream. break leaves
						// only this archive's loop, and since UnRarWorker passes a single file,
						// extraction ends there.
						input.close();
						break;
					}
					
					output.close();
					input.close();
					header = archive.nextFileHeader();
				}
				
				archive.close();
			}
		} catch (Exception e) {
			// Errors are caught here and not rethrown, so UnRarWorker still sends its dismiss and
			// done messages after a failure or a cancel.
			e.printStackTrace();
			FileUtils.closeQuietly(input);
			FileUtils.closeQuietly(output);
			FileUtils.closeQuietly(archive);
		}
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.fileExplorer_unRaring_cancel) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				layout.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
				break;
			case MotionEvent.ACTION_UP:
				// Clears the pressed look and dismisses the dialog, so extractAll sees isShowing
				// as false. It then closes the entry stream and posts MSG_DONE, which calls the
				// explorer's applyShortcut.
				layout.getCancel().setBackgroundDrawable(null);
				dismiss();
				
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				progressHandler.sendEmptyMessage(progressHandler.MSG_DONE);
				break;
			}
		}

		// Returning true consumes every touch on the button, so its click listeners never fire.
		return true;
	}
}
