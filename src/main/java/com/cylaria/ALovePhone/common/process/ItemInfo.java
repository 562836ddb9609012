/*
 * Holder for one file row, with no logic of its own. Most fields have both a getter and a setter.
 * Unset fields keep their Java defaults.
 */
package com.cylaria.ALovePhone.common.process;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A file row: iconUrl holds the file name, checked marks a folder, visible a link, expanded a
 * selection, count the icon resource id.
 */
public class ItemInfo {

	/**
	 * Kept as the File reference that was passed in.
	 */
	private File cacheFile;
	private String iconUrl;
	private String title;
	private String path;
	/**
	 * The three flags start false and are changed only through their setters.
	 */
	private boolean checked;
	private boolean visible;
	private boolean expanded;
	/**
	 * Starts false and is set only by callers; nothing in this class reads it.
	 */
	private boolean loaded;
	/**
	 * Stored by reference, so the row holds on to the Bitmap for as long as the row itself is
	 * kept.
	 */
	private Bitmap bitmap;
	/**
	 * An int, so a resource id fits as it is.
	 */
	private int count;
	private String note;
	private String error;
	private String tag;
	private String subtitle;
	private String summary;
	private int sortIndex;

	public File getCacheFile() {
		return cacheFile;
	}

	public void setCacheFile(File cacheFile) {
		this.cacheFile = cacheFile;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
}
