package com.cylaria.ALovePhone.fileExplorer.notepad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cylaria.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 用于在子线程中读取文件内容，并通过消息让主线程更新界面
 * 
 */
class FileReadTask extends Handler implements Runnable {
	/**
	 * The four codes must stay distinct, because handleMessage switches on msg.what.
	 */
	private final int MSG_CANCEL = 0; // 读取被取消,此时关闭记事本
	public final int MSG_START = 1; // 读取文件开始,此时进度窗口被唤起
	public final int MSG_FINISH = 2; // 读取文件结束,此时进度窗口被取消
	public final int MSG_CONTENT = 3; // 把读取到的内容交给主线程显示

	private ReadProgressDialog progressDialog = null;
	private NotePad notePad = null;
	/**
	 * Filled on the worker thread, then appended to the editor on the main thread once MSG_CONTENT
	 * arrives.
	 */
	private StringBuffer content = null;
	String text = "";

	/**
	 * 构造函数,初始化进度窗口和内容缓存区
	 * 
	 * @param notePad
	 */
	public FileReadTask(NotePad notePad) {
		this.progressDialog = null;
		this.notePad = null;
		this.content = null;
		this.text = "";
		this.notePad = notePad;
		progressDialog = new ReadProgressDialog(this.notePad);
		content = new StringBuffer();
	}

	public StringBuffer getContent() {
		return content;
	}

	public ReadProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * 用于处理传下来的消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CANCEL: // 读取被取消时
			notePad.finish();
			break;
		case MSG_START: // 消息类型为读取文件开始时
			progressDialog.showDialog(); // 唤起读取文件进度窗口
			break;
		case MSG_FINISH: // 消息类型为读取文件结束时
			notePad.getContentLayout().getEditText().setSelection(0); // 选定编辑框显示文件内容的位置
			progressDialog.dismiss(); // 关闭进度窗口
			break;
		case MSG_CONTENT:
			// The size comes from the "side" key that ScriptSizeDialog writes. With no stored
			// value, 0 is passed.
			SharedPreferences sp = notePad.getSharedPreferences("script", Context.MODE_PRIVATE);
			sp.edit().commit();
			notePad.getContentLayout().getEditText().setTextSize(sp.getInt("side", 0));
			notePad.getContentLayout().getEditText().append(content); // 假定文件内容全部读出
			break;
		}
		super.handleMessage(msg);
	}

	@Override
	public void run() {
		this.sendEmptyMessage(MSG_START); // 激活进度窗口
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		InputStreamReader isr = null;
		byte[] buff = new byte[1024 * 16];
		int len = -1;
		String temp = null;

		Process process = null;
		DataOutputStream dos = null;
		DataInputStream dis = null;

		// Compares characters 1 to 3 of the file path with those of the external storage path. For
		// "/sdcard/a.txt" against "/sdcard", both give "sdc", so the file is read directly. Any
		// other path is read through a root shell.
		if (notePad.getFile().getAbsolutePath().substring(1, 4)
				.equals(Environment.getExternalStorageDirectory().toString().substring(1, 4))) {
			try {
				// Waits in 100 ms steps until the dialog queued by MSG_START is showing. The
				// cancel check below relies on this, or the first chunk would look like a cancel.
				while (progressDialog.isShowing() == false) { // 进度窗口不会立刻显示，先等待它被显示出来，再开始读取内容
					Thread.sleep(100);
				}

				fis = new FileInputStream(notePad.getFile());
				bis = new BufferedInputStream(fis);
				isr = new InputStreamReader(bis, notePad.getFileEncoding());
				char[] cbuf = new char[buff.length];

				while ((len = isr.read(cbuf)) != -1) {
					// The stream is decoded with the charset name from getFileEncoding() and read
					// in chunks of up to 16 K characters, and CRLF pairs become LF.
					temp = new String(cbuf, 0, len); // 读入文本
					temp = temp.replace("\r\n", "\n");
					content.append(temp); // 将编码后的内容写入缓存区
					// Closing the progress dialog mid-read stops the loop and sends MSG_CANCEL,
					// which finishes the activity. MSG_CONTENT is still sent after it.
					if (!progressDialog.isShowing()) { // 如果在读取的过程中，进度窗口被取消(按了后退键)，那么就不再读取
						this.sendEmptyMessage(MSG_CANCEL);
						break;
					}
				}
				this.sendEmptyMessage(MSG_CONTENT);
				isr.close(); // 关闭Reader流
				bis.close(); // 关闭Bis流
				fis.close(); // 关闭Fis流
			} catch (Exception e) { // 用于读取文件出错的时候的异常处理
				e.printStackTrace();
				// As in the root branch, a failed read closes the editor, so an empty editor
				// cannot be saved over the file. A path that does not exist yet opens empty.
				if (notePad.getFile().exists())
					this.sendEmptyMessage(MSG_CANCEL);
			} finally {
				FileUtils.closeQuietly(fis);
			}
		} else {
			try {
				// cat writes the file to the shell's output. The trailing exit ends that stream,
				// which lets the read loop below stop.
				process = Runtime.getRuntime().exec("su");
				dos = new DataOutputStream(process.getOutputStream());
				dis = new DataInputStream(process.getInputStream());
				// 给路径加上单引号并转义其中的单引号，防止shell注入
				String quotedPath = (File.separator + notePad.getFile().getAbsolutePath()).replace("'", "'\\''");
				dos.writeBytes("cat '" + quotedPath + "'\n");
				dos.writeBytes("exit\n");
				dos.flush();

				InputStreamReader shellReader = new InputStreamReader(dis);
				char[] cbuf = new char[buff.length];
				while ((len = shellReader.read(cbuf)) != -1) {
					temp = new String(cbuf, 0, len).replace("\r\n", "\n");
					// Shell output is decoded with the platform default charset.
					content.append(temp);
				}
				this.sendEmptyMessage(MSG_CONTENT);

			} catch (Exception e) {
				e.printStackTrace();
				this.sendEmptyMessage(MSG_CANCEL);
			} finally {
				try {
					if (dos != null)
						dos.close();
					process.destroy();
				} catch (Exception e) {
				}
			}
		}

		// Sent on every path, including cancel and failed reads, so the progress dialog is always
		// dismissed.
		this.sendEmptyMessage(MSG_FINISH); // 去掉进度窗口
	}

}
