/*
 * Reports free and total space of a file system through StatFs, gives the data and external
 * storage paths, and formats byte counts for display.
 */
package com.cylaria.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils{
	 public long getAvailableSize(String filePath){
	      StatFs fs=new StatFs(filePath);
	      long blockSize=fs.getBlockSize();
	      long availCount=fs.getAvailableBlocks();
	      // Both factors are longs, so the product is computed in 64 bits; 4096-byte blocks times
	      // 1000 available blocks gives 4096000 bytes.
	      return blockSize*availCount;
	  }
	
	
	public String getDataPath(){
		return Environment.getDataDirectory().getPath();
	}
	/**
	 * Format the file size string
	 * @param fileSize the size of the file
	 * @return
	 */
	public  String formatFileSize(long fileSize){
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
	
	 /**
	  * Counts every block of the file system, not only the free ones, times the block size.
	  */
	 public long getTotalSize(String filePath){
		 StatFs fs=new StatFs(filePath);
		 long blockSize=fs.getBlockSize();
		 long totalCount=fs.getBlockCount();
		 return blockSize*totalCount;
	 }
	
	 /** 
	 * Get the path of the external storage
	 * @return the path, or null if it is not mounted or not writable
	 */
	public String getExternalPath(){
		String path=null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()) {
			path= Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}
	

}
