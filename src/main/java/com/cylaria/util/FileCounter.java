/*
 * Counts directories and regular files in an array of entries, such as one from File.listFiles;
 * the array must not be null.
 */
package com.cylaria.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件计数工具
 *
 */
public class FileCounter {
	
	/**
	 * 获取文件夹数量 
	 * @param files目录
	 * @return 此目录下的文件夹数量
	 */
	public int countDirectories(File[] files) throws IOException{
		 ArrayList dirs = new ArrayList();
		    // An entry whose absolute and canonical forms differ, such as a symbolic link, is not
		    // counted; resolving the canonical form may throw IOException.
		    for (File file: files)
		      if (file.isDirectory() && file.getAbsoluteFile().equals(file.getCanonicalFile()))
		      dirs.add(file);
		    return dirs.size();
	}
	
	/**
	 * 获取文件数量 
	 * @param files目录 
	 * @return 此目录下的文件数量
	 */
	public int countFiles(File[] files){
		ArrayList fileItems=new ArrayList();
	    for (File file: files)
	        if (file.isFile())
	            fileItems.add(file);
	    return fileItems.size();
	 }
}
