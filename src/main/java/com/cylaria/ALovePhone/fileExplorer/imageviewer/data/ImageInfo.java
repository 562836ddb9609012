/*
 * Holds one image file's details: its path, name, resolution text, size, modified time, the File
 * itself, its parent folder and an index. Values go in only through setters and come back through
 * getters; index can be set but has no getter. Nothing is checked or derived here, so every field
 * stays at its default until it is set.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.data;

import java.io.File;

public class ImageInfo {
	private String path;
	private int index;
	private String name;
	private String resolution;
	private long size;
	private long modifiedTime;
	private File file;
	private File parentFolder;

	public File getFile() {
		return this.file;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setParentFolder(File parentFolder) {
		this.parentFolder = parentFolder;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public long getModifiedTime() {
		return this.modifiedTime;
	}

	public long getSize() {
		return this.size;
	}

	public String getResolution() {
		return this.resolution;
	}

	public File getParentFolder() {
		return this.parentFolder;
	}
}
