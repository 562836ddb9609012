/*
 * Formats a millisecond epoch value as yyyy-MM-dd HH:mm:ss in the default time zone.
 */
package com.cylaria.ALovePhone.backuper.xml;

import java.text.SimpleDateFormat;

public class DateFormatter {
	
	/**
	 * 根据给定的long型时间值解析成正常格式字符串
	 * 
	 * @param date
	 * @return
	 */
    public String formatDate(long date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(date);
    }
}
