/*
 * Holds the details of one app as read from its detail XML. Most values are kept as raw strings,
 * and the screenshots are kept as a list of entries. DetailXmlHandler fills it through the setters
 * while it parses. TopApps_Detail reads it back through the getters to fill its views. Every
 * string field starts as null, so a tag missing from the XML leaves its getter returning null.
 */
package com.cylaria.ALovePhone.topApps.detail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDetailInfo {
	private String		appName		= null;
	private String		filePath	= null;
	private String		description	= null;
	private String		versionName	= null;
	/**
	 * Stored as text here, unlike AppEntity and DownloadData, which keep the version code as a
	 * number.
	 */
	private String		versionCode	= null;
	private String		fileSize	= null;
	private String		icon		= null;
	private File		file		= null;
	private String		modified	= null;
	private String		packageName	= null;
	/**
	 * Starts as an empty list rather than null, so the parser can fetch it and append ImageItem
	 * entries without creating one first.
	 */
	private List		images		= new ArrayList();
	private int			reserved	= 0;
	private String		authorName	= null;

	public String getIcon() {
		return this.icon;
	}

	public void setIcon(final String icon) {

		this.icon = icon;
	}

	/**
	 * Replaces the list reference. The handler passes back the same list it got from getImages, so
	 * entries added earlier are kept.
	 */
	public void setImages(final List images) {
		this.images = images;
	}

	public String getDescription() {
		return this.description;
	}

	public void setAppName(final String appName) {
		this.appName = appName;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setFilePath(final String filePath) {
		this.filePath = filePath;
	}

	public String getFileSize() {
		return this.fileSize;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getModified() {
		return this.modified;
	}

	public void setVersionName(final String versionName) {
		this.versionName = versionName;
	}

	public List getImages() {
		return this.images;
	}

	public void setVersionCode(final String versionCode) {
		this.versionCode = versionCode;
	}

	public String getAuthorName() {
		return this.authorName;
	}

	public void setFileSize(final String fileSize) {
		this.fileSize = fileSize;
	}

	public void setModified(final String modified) {
		this.modified = modified;
	}

	public void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	public void setAuthorName(final String authorName) {
		this.authorName = authorName;
	}
}
