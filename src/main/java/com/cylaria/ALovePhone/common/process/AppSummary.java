/*
 * Plain holder for one boot receiver row, with a getter and setter for each field and no logic.
 * Unset fields stay null or false.
 */
package com.cylaria.ALovePhone.common.process;

import android.graphics.drawable.Drawable;

/**
 * A boot receiver row: version holds the package name, description the receiver class, author
 * the version name and category the index letter.
 */
public class AppSummary {

	/**
	 * Any Drawable is accepted; it is stored by reference.
	 */
	private Drawable icon;
	private String name;
	/**
	 * A String, stored exactly as set.
	 */
	private String version;
	private String description;
	private String author;
	/**
	 * A String rather than an int, so one letter can be stored as text.
	 */
	private String category;
	private String url;
	/**
	 * Starts false and changes only through setFeatured.
	 */
	private boolean featured;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
}
