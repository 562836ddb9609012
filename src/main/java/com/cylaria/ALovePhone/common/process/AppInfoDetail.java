package com.cylaria.ALovePhone.common.process;

/**
 * A stored apk record; size holds its database row id.
 */
public class AppInfoDetail extends AppInfo {

	private long size;

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
