/*
 * Works out a file's character set by feeding its bytes, 1024 at a time, to a chardet nsDetector.
 * The detector's EncodingCallback writes back into the detected and encoding fields. A file that
 * is entirely ASCII is labelled "GBK" when the notepad editor is still empty, and "Ascii"
 * otherwise. When neither path sets detected, EncodingGuesser picks an entry from its ENCODINGS
 * table. Each public overload builds a fresh nsDetector per call.
 */
package com.cylaria.ALovePhone.fileExplorer.notepad;

import org.mozilla.intl.chardet.nsDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EncodingDetector {
	boolean detected = false; // 是否已经发现了
	String encoding = null; // 编码信息

	private NotePad notePad = null;

	public EncodingDetector(NotePad notePad) {
		this.notePad = notePad;
	}

	private String detectEncodingWith(File file, nsDetector detector) throws IOException {

		// 注册检测结果的回调
		detector.Init(new EncodingCallback(this));

		// 用于读取文件输入流并构建输入流的缓存区
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				file));

		// 定义一个1024字节的缓存区
		byte[] buff = new byte[1024];

		boolean isAscii = true; // 目前读到的数据是否全为ASCII
		boolean done = false; // 检测器是否已经得出结果
		int len;

		try {
		while ((len = bis.read(buff, 0, buff.length)) != -1) {
			if (isAscii) {
				// 检测当前数据区域中是否仍然只包含ASCII字节数据
				isAscii = detector.isAscii(buff, len);
			}

			// Once a chunk holds non-ASCII bytes, each later chunk goes to the detector until DoIt
			// reports done, and the loop still reads to the end of the file.
			if (!isAscii && !done) {
				// 把数据交给检测器，直到它得出结果
				done = detector.DoIt(buff, len, false);
			}

		}
		} finally {
			bis.close();
		}

		detector.DataEnd();

		if (isAscii) {
			if (notePad.getContentLayout().getEditText().getText().length() == 0) {
				encoding = "GBK";
			} else {
				encoding = "Ascii";
			}
			detected = true;
		}

		if (!this.detected) { // 判断是否还是没有检测到
			EncodingGuesser guesser = new EncodingGuesser();
			encoding = EncodingGuesser.ENCODINGS[guesser.guess(file)];
		}

		return encoding;

	}

	public String detectEncoding(File file) throws IOException {
		nsDetector detector = new nsDetector();
		return detectEncodingWith(file, detector);
	}

	public String detectEncoding(String fileName) throws IOException {
		return detectEncoding(new File(fileName));
	}
}
