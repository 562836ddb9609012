/*
 * Writes the notepad editor's text back to its file on a worker thread and reports through Handler
 * messages. MSG_START shows the progress dialog, then MSG_SUCCESS or MSG_WRITE_FAILED replaces it
 * with the success or the failure dialog. A path whose characters 1 to 3 match those of the
 * external storage directory is written directly in the file's detected encoding. Any other path
 * is written only after root shell commands set the file and its parent to mode 777. Their earlier
 * modes are put back afterwards.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaveTask extends Handler implements Runnable {
	private NotePad notePad = null;
	private SaveProgressDialog saveProgressDialog = null;
	private SaveSuccessDialog successDialog = null;
	private SaveFailureDialog failureDialog = null;
	public final int MSG_START = 1; // 保存文件开始,此时进度窗口被唤起
	public final int MSG_SUCCESS = 2; // 保存文件成功,此时进度窗口被取消,保存成功窗口被唤起
	public final int MSG_FAILURE = 3;
	public final int MSG_WRITE_FAILED = 4; // 保存文件失败,此时进度窗口被取消,保存失败窗口被唤起

	private ShellFileManager shell = null;
	Process process = null;
	String text = null;
	String lsOutput = null;
	String pathBackup = null;
	String filePath = null;
	String parentPath = null;

	public FileSaveTask(NotePad notePad) {
		this.notePad = null;
		this.saveProgressDialog = null;
		this.successDialog = null;
		this.failureDialog = null;
		this.shell = null;
		this.process = null;
		this.text = null;
		this.lsOutput = null;
		this.pathBackup = null;
		this.filePath = null;
		this.parentPath = null;
		this.notePad = notePad;
		saveProgressDialog = new SaveProgressDialog(this.notePad);
		successDialog = new SaveSuccessDialog(this.notePad);
		failureDialog = new SaveFailureDialog(this.notePad);
		shell = new ShellFileManager();
	}

	/**
	 * Runs on the thread whose Looper this Handler was bound to when the task was constructed, so
	 * the dialogs are touched there and not on the worker thread.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START: // 消息类型为保存文件开始时
			saveProgressDialog.showDialog(); // 弹出保存提示
			break;
		case MSG_SUCCESS: // 消息类型为保存文件成功时
			notePad.getContentLayout().getEditText().setSelection(0); // 选定光标在首部
			saveProgressDialog.dismiss(); // 关闭进度窗口
			successDialog.showDialog(); // 唤起保存成功窗口
			break;
		case MSG_WRITE_FAILED:
			saveProgressDialog.dismiss(); // 关闭进度窗口
			failureDialog.showDialog(); // 唤起保存失败窗口
			break;
		}
		super.handleMessage(msg);
	}

	// 给路径加上单引号并转义其中的单引号，防止shell注入
	private static String quote(String path) {
		// Example: a'b becomes 'a'\''b', which the shell reads back as the single word a'b.
		return "'" + path.replace("'", "'\\''") + "'";
	}

	/** Writes the bytes over the note's file; the file is closed even when the write fails. */
	private void writeBytes(byte[] bytes) throws IOException {
		FileOutputStream fos = new FileOutputStream(notePad.getFile());
		try {
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(bytes);
			bos.close();
		} finally {
			fos.close();
		}
	}

	@Override
	public void run() {
		this.sendEmptyMessage(MSG_START);
		text = notePad.getContentLayout().getEditText().getText().toString();
		// Example: "/sdcard/a.txt" gives "sdc", while a storage directory of "/storage/emulated/0"
		// gives "sto", so that file takes the root branch.
		if (notePad.getFile().getAbsolutePath().substring(1, 4)
				.equals(Environment.getExternalStorageDirectory().toString().substring(1, 4))) {
			try {
				byte[] bytes = text.getBytes(notePad.getFileEncoding());
				writeBytes(bytes);
				this.sendEmptyMessage(MSG_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
				this.sendEmptyMessage(MSG_WRITE_FAILED); // 在主线程中唤起保存失败窗口
			}
		} else {
			// The path gains an extra leading separator, and parentPath is everything before the
			// last slash: "/data/x.txt" gives "//data/x.txt" and "//data".
			filePath = File.separator + notePad.getFile().getAbsolutePath();
			parentPath = filePath.substring(0, filePath.lastIndexOf("/"));
			lsOutput = notePad.runRootCommandForOutput("ls -l " + quote(filePath) + "\n");
			// Both current modes are captured as octal before the chmod 777, so the closing
			// command can restore them.
			String fileMode = notePad.permissionsToOctal(lsOutput);

			ItemInfo fileItem = shell.getFileInfo(new File(parentPath));
			String parentPermission = notePad.permissionsToOctal(fileItem.getTitle());
			notePad.executeRootCommand("chmod 777 " + quote(parentPath) + "&&chmod 777 " + quote(filePath) + "\n");
			try {
				// This branch encodes with the platform default charset, not getFileEncoding().
				byte[] bytes = text.getBytes();
				writeBytes(bytes);
				this.sendEmptyMessage(MSG_SUCCESS);
			} catch (Exception e) {
				this.sendEmptyMessage(MSG_WRITE_FAILED);
			}

			// Runs whether or not the write succeeded, because the write's exception is caught
			// above.
			notePad.executeRootCommand(
					"chmod " + fileMode + " " + quote(filePath) + "&&chmod " + parentPermission + " " + quote(parentPath) + "\n");
		}
	}
}
