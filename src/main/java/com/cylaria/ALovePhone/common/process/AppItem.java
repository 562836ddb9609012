/*
 * Plain holder for one process row, with a getter and setter for each field and no logic. Unset
 * fields keep their Java defaults (null, 0 or false).
 */
package com.cylaria.ALovePhone.common.process;

import android.graphics.drawable.Drawable;

/**
 * A process row: description holds the process or package name, rank the database row id.
 */
public class AppItem {

	private String description;
	private String extra;
	private String label;
	private String tag;
	private String title;
	private String url;
	/**
	 * A long, so sizes above the int range fit.
	 */
	private long size;
	/**
	 * An int, filled by whoever builds the row.
	 */
	private int rank;
	/**
	 * Any Drawable is accepted here, unlike AppInfo's icon, which must be a BitmapDrawable.
	 */
	private Drawable thumbnail;
	/**
	 * Starts false and changes only through setSelected.
	 */
	private boolean selected;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public Drawable getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
