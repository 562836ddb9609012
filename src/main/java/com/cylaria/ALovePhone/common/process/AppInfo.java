/*
 * Mutable holder for one app or apk row, with a getter and setter for each field and no logic,
 * checks or derived values. Each field keeps its Java default (null, 0 or false) until its setter
 * is called, so readers must allow for unset values.
 */
package com.cylaria.ALovePhone.common.process;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * An app or apk row. Several fields hold other values than their names say: versionName holds
 * the package name and packageName the version name, category the version code; see
 * AppManager.toAppInfo for the rest.
 */
public class AppInfo {

	/**
	 * The name shown for the row, stored as given.
	 */
	private String appName;
	private String versionName;
	private String packageName;
	/**
	 * An int field, while versionCode is a separate String field; either one holds whatever the
	 * filling code puts in it.
	 */
	private int category;
	private String description;
	private String author;
	private String url;
	private String system;
	/**
	 * Typed as BitmapDrawable, so any other kind of Drawable has to be converted before it can be
	 * passed to setIcon.
	 */
	private BitmapDrawable icon;
	/**
	 * Any int is accepted; this class defines no range or named values for it.
	 */
	private int status;
	/**
	 * The three time fields are plain longs, and their unit and origin are chosen by whoever fills
	 * them.
	 */
	private long startTime;
	private long totalSize;
	private long endTime;
	private String language;
	private String keyword;
	/**
	 * Nothing here keeps downloadedSize at or below totalSize; the two are set independently.
	 */
	private long downloadedSize;
	private File file;
	private String versionCode;
	/**
	 * The five flags all start false and change only through their setters.
	 */
	private boolean recommended;
	private boolean hot;
	private boolean installed;
	private boolean updatable;
	private boolean selected;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Returns exactly what setVersionName stored; given the field swap described above, code that
	 * wants the package name must call this getter.
	 */
	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Given the same swap, this getter returns the version name.
	 */
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public BitmapDrawable getIcon() {
		return icon;
	}

	public void setIcon(BitmapDrawable icon) {
		this.icon = icon;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Keeps the File reference that was passed in; no copy is made.
	 */
	public void setFile(File file) {
		this.file = file;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public boolean isUpdatable() {
		return updatable;
	}

	public void setUpdatable(boolean updatable) {
		this.updatable = updatable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
