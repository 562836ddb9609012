/*
 * Turns timestamps in milliseconds and byte counts into display strings, using the default time
 * zone for dates and binary units for sizes.
 */
package com.cylaria.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**The class of the format utils
 * 
 *
 */
public class FormatUtils{
	
	/**
	 * Format a Long datetime
	 * @param dateTime The Long datetime
	 * @return The formatted datetime
	 */
	public String formatDateTime(long dateTime){  
        // SimpleDateFormat accepts the long because format takes it as a boxed Number, read as
        // milliseconds since the epoch.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        return sdf.format(dateTime);   
   }  
	
	 public String formatModifiedTime(File file){
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    return sdf.format(file.lastModified());
	 }
	  
   /**
    * Parses the string as milliseconds, throwing NumberFormatException on non-numeric text. One is
    * added to Calendar.MONTH because it counts from 0, and no part is zero-padded.
    */
   public String formatDotDate(String longTime){
	   long tm=Long.parseLong(longTime);
	   Calendar calendar=Calendar.getInstance();
	   calendar.setTimeInMillis(tm);
	   int day=calendar.get(Calendar.DATE);
	   int month=calendar.get(Calendar.MONTH);
	   int year=calendar.get(Calendar.YEAR);
	   return (calendar.get(Calendar.YEAR)+"."+(calendar.get(Calendar.MONTH)+1)+"."+calendar.get(Calendar.DATE));	   
   }
   
   public String formatDashDate(long longTime){		   
	   Calendar calendar=Calendar.getInstance();
	   calendar.setTimeInMillis(longTime);
	   int day=calendar.get(Calendar.DATE);
	   int month=calendar.get(Calendar.MONTH);
	   int year=calendar.get(Calendar.YEAR);
	   return (calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE));	   
   }
   
   public String formatFileSizeOf(File file){
	    long fileSize=file.length();
	    return formatSize(fileSize);
	  }
	  
	  /**
	   * Divides by the largest unit the size reaches, appends zeros so two decimals exist, then
	   * cuts two digits after the dot. For example, 1536 bytes gives "1.5000KB", cut to "1.50KB".
	   * Sizes under 1024, including negatives, print as whole bytes such as "500B".
	   */
	  public String formatSize(long fileSize){
	    long giga = 1073741824;
	    long mega = 1048576;
	    long kilo = 1024;
	    String result = null;
	    int dotIndex = 0;

	    if (fileSize >= giga) {
	      float size = ((float) fileSize) / giga;
	      dotIndex = String.valueOf(size/1.0f).indexOf(".");
	      result = String.valueOf(size) + "000"
	          + "GB";
	      result = result.substring(0, dotIndex + 3) + "GB";
	    } else if (fileSize >= mega) {
	      float size = ((float) fileSize) / mega;
	      dotIndex = String.valueOf(size/1.0f).indexOf(".");
	      result = String.valueOf(size) + "000"
	          + "MB";
	      result = result.substring(0, dotIndex + 3) + "MB";
	    } else if (fileSize >= kilo) {
	      float size = ((float) fileSize) / kilo;
	      dotIndex = String.valueOf(size/1.0f).indexOf(".");

	      result = String.valueOf(size) + "000"
	          + "KB";
	      result = result.substring(0, dotIndex + 3) + "KB";
	    } else if (fileSize < kilo) {
	      result = Long.toString(fileSize) + "B";
	    }
	    return result;
	  }

}
