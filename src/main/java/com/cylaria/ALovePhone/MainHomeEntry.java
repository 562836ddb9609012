package com.cylaria.ALovePhone;

/**
 * One item of the home grid: its title and icon resource.
 */
public class MainHomeEntry {

	private final String title;
	private final int iconRes;

	public MainHomeEntry(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}
