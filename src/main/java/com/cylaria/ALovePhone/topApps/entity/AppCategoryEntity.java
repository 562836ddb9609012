/*
 * Groups a category name with a raw List of app entries. The list reference is stored exactly as
 * given and starts as null. toString prints the list through the list's own toString.
 */
package com.cylaria.ALovePhone.topApps.entity;

import java.util.List;

public class AppCategoryEntity {

	private String	categoryName;
	private List	appEntitys;

	public String getCategoryName() {
		return this.categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public void setAppEntitys(final List appEntitys) {
		this.appEntitys = appEntitys;
	}

	public List getAppEntitys() {
		return this.appEntitys;
	}

	@Override
	public String toString() {
		return "App_Category_Entity [categoryName=" + this.categoryName + ", app_Entitys="
				+ this.appEntitys + "]";
	}
}
