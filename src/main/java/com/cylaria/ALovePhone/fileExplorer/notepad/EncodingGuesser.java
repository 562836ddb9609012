package com.cylaria.ALovePhone.fileExplorer.notepad;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Fallback for EncodingDetector when jchardet reports nothing: guess(file) returns an index into
 * ENCODINGS, from a byte order mark, else from whether the bytes decode as strict UTF-8, else GBK.
 */
public class EncodingGuesser {
	public static final String[] ENCODINGS = { "GBK", "UTF-8", "UTF-16LE", "UTF-16BE" };

	public int guess(File file) {
		byte[] data = new byte[(int) Math.min(file.length(), 256 * 1024)];
		int len = 0;
		try (FileInputStream in = new FileInputStream(file)) {
			int n;
			while (len < data.length && (n = in.read(data, len, data.length - len)) > 0)
				len += n;
		} catch (IOException e) {
			return 0;
		}
		if (len >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf)
			return 1;
		if (len >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe)
			return 2;
		if (len >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff)
			return 3;
		try {
			Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data, 0, len));
			return 1;
		} catch (CharacterCodingException e) {
			return 0;
		}
	}
}
