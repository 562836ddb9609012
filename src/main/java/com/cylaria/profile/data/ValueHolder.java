/*
 * Holds two strings that start as null; only valueB can be set, and neither can be read back.
 */
package com.cylaria.profile.data;

public class ValueHolder {

	private String valueA = null;
	private String valueB = null;

	public void setValueB(String valueB) {
		this.valueB = valueB;
	}

}
