/*
 * Holds what a choice-list row needs for one backup file: its position in the directory listing,
 * its name and parent path, an already formatted last-modified string, and the File itself, which
 * is handed on when the row is chosen.
 */
package com.cylaria.ALovePhone.backuper;

import java.io.File;

public class BackupFileInfo {
	private int index = 0;
	private String name = null;
	private String parentPath = null;
	private String lastModified = null;
	private File file = null;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getLastModified() {
		return lastModified;
	}

	public File getFile() {
		return file;
	}
}
