package com.cylaria.ALovePhone.fileExplorer;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Reads the file headers of a RAR archive (with junrar) as RarEntry values, in archive order,
 * folders included. The packExplorer's UnpackDialog and the file explorer's UnRarDialog take their
 * entry sizes from it.
 */
public class ZipEntryReader {
	private final List<RarEntry> list = new ArrayList<RarEntry>();

	public ZipEntryReader(File file) throws IOException, RarException {
		try (Archive archive = new Archive(file)) {
			for (FileHeader header : archive.getFileHeaders()) {
				RarEntry entry = new RarEntry();
				entry.setName(header.getFileName());
				entry.setTime(header.getMTime());
				entry.setSize(header.getFullUnpackSize());
				entry.setCompressedSize(header.getFullPackSize());
				entry.setCrc(header.getFileCRC() & 0xffffffffL);
				entry.setDirectory(header.isDirectory());
				entry.setHostOS(String.valueOf(header.getHostOS()));
				entry.setMethod(String.valueOf(header.getUnpMethod()));
				entry.setVersion(String.valueOf(header.getUnpVersion()));
				list.add(entry);
			}
		}
	}

	public Enumeration entries() {
		return Collections.enumeration(list);
	}
}
