package com.cylaria.archview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;

/**
 * Writes a RAR 4 archive with stored (uncompressed) entries, so tests have real RAR files to read
 * with junrar: no RAR writer is served or installed here. Names use Windows separators, as
 * WinRAR writes them; a null text makes a folder entry.
 */
public final class RarMaker {
	public static File rar(File file, String... namesAndTexts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00 });
		block(out, new byte[] { 0x73, 0, 0, 13, 0, 0, 0, 0, 0, 0, 0 });
		int dosTime = (44 << 25) | (1 << 21) | (2 << 16) | (3 << 11) | (4 << 5) | 3;
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			byte[] name = namesAndTexts[i].replace('/', '\\').getBytes("UTF-8");
			boolean folder = namesAndTexts[i + 1] == null;
			byte[] data = folder ? new byte[0] : namesAndTexts[i + 1].getBytes("UTF-8");
			CRC32 crc = new CRC32();
			crc.update(data);
			ByteArrayOutputStream h = new ByteArrayOutputStream();
			h.write(0x74);
			le(h, 0x8000 | (folder ? 0xe0 : 0), 2);
			le(h, 32 + name.length, 2);
			le(h, data.length, 4);
			le(h, data.length, 4);
			h.write(2);
			le(h, crc.getValue(), 4);
			le(h, dosTime, 4);
			h.write(20);
			h.write(0x30);
			le(h, name.length, 2);
			le(h, folder ? 0x10 : 0x20, 4);
			h.write(name);
			block(out, h.toByteArray());
			out.write(data);
		}
		out.write(new byte[] { (byte) 0xc4, 0x3d, 0x7b, 0x00, 0x40, 0x07, 0x00 });
		try (FileOutputStream f = new FileOutputStream(file)) {
			f.write(out.toByteArray());
		}
		return file;
	}

	private static void block(ByteArrayOutputStream out, byte[] header) {
		CRC32 crc = new CRC32();
		crc.update(header);
		le(out, crc.getValue() & 0xffff, 2);
		out.write(header, 0, header.length);
	}

	private static void le(ByteArrayOutputStream out, long value, int bytes) {
		for (int i = 0; i < bytes; i++)
			out.write((int) (value >> (8 * i)) & 0xff);
	}
}
