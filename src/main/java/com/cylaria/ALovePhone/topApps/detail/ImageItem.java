/*
 * Holds one screenshot entry from the detail XML. The handler sets only its path, which the
 * activity later passes to the image loader.
 */
package com.cylaria.ALovePhone.topApps.detail;

import java.io.File;

public class ImageItem {
	private String	name	= null;
	private String	path	= null;
	private File	file	= null;

	public String getPath() {
		return this.path;
	}

	public void setPath(final String path) {
		this.path = path;
	}
}
