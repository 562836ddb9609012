package com.cylaria.function.wifi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

/**
 * Lists the files of a RAR (1.5 to 4.x) archive from its block headers, without unpacking:
 * entries() skips the marker and archive header and hands the rest of the stream to
 * RarEntryEnumerator, which reads one file header after another. remaining counts the bytes not
 * read yet.
 */
public class RarArchive {

	/** The marker block every RAR 1.5-4.x archive starts with. */
	private static final int MARKER_SIZE = 7;

	InputStream input = null;
	long remaining = 0;

	public RarArchive(File file) throws IOException {
		input = new BufferedInputStream(new FileInputStream(file));
		remaining = file.length();
	}

	/**
	 * Throws IOException when the archive header cannot be read.
	 */
	public Enumeration entries() throws IOException {
		byte[] marker = new byte[MARKER_SIZE];
		remaining -= input.read(marker);
		byte[] header = new byte[7];
		remaining -= input.read(header);
		// the archive header's size is at bytes 5-6; the rest of it follows the 7 read here
		long headerSize = bytesToLong(header, 5, 6);
		remaining -= input.skip(headerSize - header.length);
		return new RarEntryEnumerator(this);
	}

	/** The little-endian number in bytes from..to (both included). */
	long bytesToLong(byte[] bytes, int from, int to) {
		long value = 0;
		for (int i = to; i >= from; i--) {
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return value;
	}

	String hostOsName(int code) {
		switch (code) {
		case 0: return "MS DOS";
		case 1: return "OS/2";
		case 2: return "Win32";
		case 3: return "Unix";
		case 4: return "Mac OS";
		case 5: return "BeOS";
		default: return "Unknown";
		}
	}

	/** A DOS date and time: seconds/2, minutes, hours, day, month and years since 1980. */
	Date toDate(long dosTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set((int) ((dosTime >> 25) & 0x7f) + 1980, (int) ((dosTime >> 21) & 0x0f) - 1, (int) ((dosTime >> 16) & 0x1f),
				(int) ((dosTime >> 11) & 0x1f), (int) ((dosTime >> 5) & 0x3f), (int) (dosTime & 0x1f) * 2);
		return calendar.getTime();
	}

	/** The RAR version needed to unpack, e.g. 29 is "2.9". */
	String versionName(int version) {
		return version / 10 + "." + version % 10;
	}

	String methodName(int method) {
		switch (method) {
		case 0x30: return "storing";
		case 0x31: return "fastest";
		case 0x32: return "fast";
		case 0x33: return "normal";
		case 0x34: return "good";
		case 0x35: return "best";
		default: return "unknown";
		}
	}
}
