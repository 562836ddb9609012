/*
 * Pairs an AppEntity with a text tag and an int type for one entry. The type is 2 until setType
 * changes it, and toString prints all three fields.
 */
package com.cylaria.ALovePhone.topApps.download2;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;

public class NecessaryItem {

	private String		tag;
	private AppEntity	appEntity;
	private int			type	= 2;

	public int getType() {
		return this.type;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public void setAppEntity(final AppEntity appEntity) {
		this.appEntity = appEntity;
	}

	public void setTag(final String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}

	public AppEntity getAppEntity() {
		return this.appEntity;
	}

	@Override
	public String toString() {
		return "NecessaryItem [type=" + this.type + ", tag=" + this.tag + ", app_Entity="
				+ this.appEntity + "]";
	}
}
