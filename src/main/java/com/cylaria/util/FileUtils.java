/*
 * Offers file system helpers for renaming, creating, deleting, listing, copying and moving files
 * and directories. Copying goes through copyFile, which refuses to overwrite an existing target,
 * and copyDirectory, which recurses and stops at the first failure. moveFileOrDir copies with
 * those and then removes the source with deleteRecursively. The boolean methods report failure by
 * returning false.
 */
package com.cylaria.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**The class of the file utils
 * 
 *
 */
public class FileUtils{

	  /**
	   * Change the file mode to 777
	   * @param file the specified file
	   */
	  public void makeWritable(File file){		  
		  String[] cmd={"chmod","777",file.getPath()};
		  
		  try {
				// Starts the chmod process and returns without waiting for it, so the mode may not
				// be changed yet when this method returns.
				Runtime.getRuntime().exec(cmd);
			} catch (Throwable e) {
				e.printStackTrace();
				
			}
	  }
	  
	  /**
	   * Returns false without renaming if the source is missing or the target already exists, and
	   * otherwise returns what renameTo reports.
	   */
	  public boolean renameFile(File source,File target){
		  if(source.exists() == false)
			    return false;
		    if(target.exists() == true)
		      return false;

		    if(source.renameTo(target)== false)
		      return false;

		    return true;
	  }
	  
	  
		public boolean createDirectory(String directoryPath) {
		    File dirfile = new File(directoryPath);
		     //Only create a directory with a short path that does not exist yet
		    if(dirfile.getPath().length()<256 && dirfile.exists() == false){
		        // mkdir creates only the last path level, so this returns false when a parent
		        // directory is missing.
		        dirfile.mkdir();
		        if( dirfile.exists())   
		        	return true;
		     }     
		   return false;  
		}
		
		/**
		 * Children are removed before their directory because File.delete fails on a non-empty
		 * directory. The result is true only when this path no longer exists afterwards, so an
		 * undeletable child leaves its parent in place and yields false; a missing path also
		 * yields false.
		 */
		public boolean deleteRecursively(File file){
		    boolean result = false;
		    if(file.exists()){
		    	try{
		    		if (file.isFile()) {
		    			//Delete the file
		    			file.delete();
		    		}
		    		else if (file.isDirectory()) {
		    			//Delete the directory contents by recursion
		    			File files[] = file.listFiles();

		    			if(files != null && files.length > 0){
		    				for (File childFile : files) {
		    					deleteRecursively(childFile);
		    				}
		    			}
		    		}
		    			//Delete the file or the emptied directory
		    		file.delete();
		    		if(file.exists() == false)
		    			result = true;
		    	}
		    	catch(Exception e){
		    		result = false;
		    	}
		    }
		    return result;
		  } 
		  
		  
		public boolean moveFileOrDir(File source,File target)
		{
			// Moving a path onto itself returns false. The source is deleted only after a fully
			// successful copy; for a missing source copied stays true and deleteRecursively then
			// returns false.
			if(!source.getPath().equals(target.getPath())){
				    boolean copied=true;
					//if the source is the directory
					if(source.isDirectory()){
						copied=copyDirectory(source,target);
					}
					//if the source is the file
					else if(source.isFile()){
						copied=copyFile(source,target);
					}
					if(copied){
						return deleteRecursively(source);
					}
				}
			 return false;
		}
		  
		/**
		 * Returns the extension with its dot, taken after the last dot: "a.tar.gz" gives ".gz",
		 * while "README" (no dot) and ".profile" (dot at index 0) give an empty string.
		 */
		public String getFileExtension(File file){
				String name=file.getName();
			    int dotIndex=name.lastIndexOf(".");
			    String extension="";
			    switch(dotIndex){
			        case -1:
			            return extension;
			        case 0:
			            return extension;
			        default:{
			            extension=name.substring(dotIndex);
			        }
			    }
			    return extension;
		    
	     }
		
		public boolean copyFileOrDir(File source,File target)
		{
				//if the source is the directory
				if(source.isDirectory()){
					return copyDirectory(source,target);
				}
				//if the source is the file
				else if(source.isFile()){
					return copyFile(source,target);
				}
				else{
					return false;
				}
		}
		
		  
		/**
		 * Returns directories first and then files, each group in Arrays.sort order on File. A
		 * path that cannot be listed yields an empty list, and entries that are neither files nor
		 * directories are dropped.
		 */
		public ArrayList listDirsThenFiles(File file){
		    	ArrayList dirItems=new ArrayList();
		    	ArrayList fileItems=new ArrayList();
		    	ArrayList listItems=new ArrayList();
		    	File[] files=file.listFiles();
		    	if(files==null){
		    		return listItems;
		    	}
		    	  try{
		    		  Arrays.sort(files);
		    	  }catch(Exception ex){
		    		  
		    	  }
		    	for(int i=0;i<files.length;i++){
		    		if(files[i].isDirectory()){
		    			dirItems.add(files[i]);
		    		}
		    		else if(files[i].isFile()){
		    			fileItems.add(files[i]);
		    		}
		    	}		   
		    	listItems.addAll(dirItems);
		    	listItems.addAll(fileItems);	    	
		    	return listItems;
		 }
		  
	 /**
	  * Creates the target tree if needed and copies each entry. It returns false at the first
	  * failed file or subdirectory, leaving what was copied so far, and an empty source directory
	  * returns true.
	  */
	 public boolean copyDirectory(File source,File target){
		    boolean result=true;
		    if(!target.exists()){
		        target.mkdirs();
		        if(!target.exists()){
		        	return false;
		        }
		    }		           
		    File[] sourceFiles=source.listFiles();
		    if(sourceFiles==null){
		    	return false;
		    }
		    for(File sourceFile:sourceFiles){
		    	File dstFile=new File (target.getPath()+File.separator+sourceFile.getName());
		        if(sourceFile.isDirectory()==false){
		        	if(copyFile(sourceFile,dstFile)){
				 		result=true;
				 	}else{
				 		result=false;
				 		break;
				 		
				 	}
		        }else{
		            result=copyDirectory(sourceFile,dstFile);
		            if(!result){
		            	break;
		            }
		        }
		    }
		    return result;
      }
	
	 
	  public boolean copyFile(File source,File target){
			 boolean result=false;
			 // Copies in 32 KB chunks and returns false without writing when the target already
			 // exists; the finally block closes both streams on the error path too.
			 byte[] buffer=new byte[0x8000];
			 if (!target.exists()) {
				 BufferedInputStream in=null;
				 BufferedOutputStream out=null;
				 try{
					 in=new BufferedInputStream(new FileInputStream(source));
					 out=new BufferedOutputStream(new FileOutputStream(target));
					 int readCount=0;
					 while((readCount=in.read(buffer))!=-1){
						 out.write(buffer, 0, readCount);
						 out.flush();
					 }
					 in.close();
					 out.close();
					 result=true;
				 }catch(FileNotFoundException ex){
					 ex.printStackTrace();
				 }catch(IOException ex){
					 ex.printStackTrace();
				 }finally{
					 closeQuietly(in);
					 closeQuietly(out);
				 }
			 }
			 return result;  
	 } 
	  

	/** Closes c if it is not null; a failing close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
