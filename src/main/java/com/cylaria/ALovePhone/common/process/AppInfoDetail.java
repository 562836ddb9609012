package com.cylaria.ALovePhone.common.process;

/**
 * A stored apk record; rowId is its database row id.
 */
public class AppInfoDetail extends AppInfo {

	private long rowId;

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}
}
