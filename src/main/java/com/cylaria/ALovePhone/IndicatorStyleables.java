/*
 * Holds attribute-ID arrays for the indicator: framework text size and text color followed by
 * literal IDs, plus a one-entry style array.
 */
package com.cylaria.ALovePhone;

/**
 * 指示器自定义样式属性数组。
 * 
 * 
 */
public final class IndicatorStyleables {

	public static final int[] indicatorAttrs = {android.R.attr.textSize, android.R.attr.textColor, 2130771970, 2130771973, 2130771974,
			2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
	
	public static final int[] indicatorStyleAttrs = {2130771968};
}
