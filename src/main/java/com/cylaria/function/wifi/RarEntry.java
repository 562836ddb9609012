/*
 * Plain value object for one file entry of a RAR archive, filled field by field through setters by
 * the entry enumerator. Only the uncompressed size can be read back. toString joins every field
 * into one line and shows null for any object field never set.
 */
package com.cylaria.function.wifi;

import java.util.Date;

public class RarEntry {
	private String name;
	private Date time;
	private long size;
	private long compressedSize;
	private long crc;
	private boolean directory;
	private String hostOs;
	private String method;
	private String version;

	public RarEntry() {

	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public void setCompressedSize(long size) {
		this.compressedSize = size;
	}

	public void setHostOs(String os) {
		this.hostOs = os;
	}

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "RAREntry ( name = " + this.name + "    time = " + time
				+ "    size = " + size + "    compressedSize = "
				+ compressedSize + "    crc = " + crc + "    directory = "
				+ directory + "    hostOS = " + hostOs + "    method = "
				+ method + "    version = " + version + "     )";
	}
}
