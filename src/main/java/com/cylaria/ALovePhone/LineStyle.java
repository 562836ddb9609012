/*
 * Enumerates indicator line styles; fromValue maps a stored integer, 2 for Underline, back to its
 * constant, or returns null otherwise.
 */
package com.cylaria.ALovePhone;

/**
 * 指示器底线样式枚举
 * 
 */
public enum LineStyle {
	/**
	 * 下划线样式
	 */
	Underline(2);
	
	public final int value;
	
	LineStyle(int value) {
		this.value = value;
	}
	
	public static LineStyle fromValue(int value) {
		for (LineStyle Style : LineStyle.values()) {
			if (Style.value == value) {
				return Style;
			}
		}
		
		return null;
	}
}
