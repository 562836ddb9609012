/*
 * Runs file operations through the inherited shell, with each path wrapped by quoteArg, and reads
 * results back by parsing `ls -l` lines with LsParser. getFileInfo serves as the existence test:
 * the create, mkdir and move methods act only when it returns null, then check the outcome with
 * File.exists. uniqueFile and uniqueFileWithSuffix build free names from parentPath, baseName and
 * extension.
 */
package com.cylaria.util;

import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ShellFileManager extends ShellExecutor {
	
	private LsParser parser = null;
	
	public ShellFileManager(){
		this.parser = new LsParser();
	}

	/**
	 * Tries "a(1).txt", "a(2).txt" and so on beside "/sdcard/a.txt" until File.exists is false; a
	 * name that is already free is returned unchanged.
	 */
	public File uniqueFile(File src){
		int counter = 1;
		String parentUrl = parentPath(src);
		String baseLabel = baseName(src);
		String fileType = extension(src);
		while(src.exists()){
			String tempLabel = baseLabel + "(" + counter + ")"; 
			src = new File(parentUrl + File.separator + tempLabel + fileType);
			counter++;
		}
		return src;
	}
	
	/**
	 * The suffix is appended once more on each try, so "a.txt" with "_copy" gives "a_copy.txt" and
	 * then "a_copy_copy.txt".
	 */
	public File uniqueFileWithSuffix(File src, String suffix){
		String parentUrl = parentPath(src);
		String baseLabel = baseName(src);
		String fileType = extension(src);
		int counter = 0;
		String tempSuffix = suffix;
		while(src.exists()){
			String tempLabel = baseLabel + tempSuffix; 
			src = new File(parentUrl + File.separator + tempLabel + fileType);
			counter++;
			tempSuffix += suffix;
		}
		return src;
	}

	/**
	 * "." and ".." are dropped but still use up a sort index, while lines that parse to null, such
	 * as "total", use none. Each cache file is the entry name resolved under target. The reader is
	 * closed here.
	 */
	public ArrayList parseListing(BufferedReader buffer, File target) throws IOException{
		String line = "";
		ArrayList<ItemInfo> infoList = new ArrayList<ItemInfo>();
		int counter = 0;
		// stop at the end of the output or at the first empty line
		while ((line = buffer.readLine()) != null && line.length() > 0) {
			ItemInfo info = LsParser.parseLine(line);
			if(info!=null){
				info.setSortIndex(counter);
				info.setCacheFile(new File(target, info.getIconUrl()));
				if(!info.getIconUrl().equals(".") && !info.getIconUrl().equals(".."))
					infoList.add(info);
				counter++;
			}
		}
		buffer.close();
		return infoList;
	}
	
	/**
	 * list files. If hideHidden is true, hidden files will not show up
	 */
	public ArrayList listFiles(File target, boolean hideHidden){
        // The -a flag adds hidden entries. The result is null if reading fails.
        String[] cmdWithHidden = { "ls", "-a", "-l", quoteArg(target.getPath()) };
        String[] cmdWithoutHidden = { "ls", "-l", quoteArg(target.getPath()) };
        ArrayList<ItemInfo> infoList = null;
        InputStreamReader isReader = null;
		try {			
			if(hideHidden) isReader = new InputStreamReader(super.execArgs(cmdWithoutHidden));				
			else isReader = new InputStreamReader(super.execArgs(cmdWithHidden));				
			BufferedReader buffer = new BufferedReader(isReader);
			infoList = parseListing(buffer, target);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(isReader);
		}
		return infoList;
	}

    /**
     * ibs, obs, skip and seek share one block size, so the block lands at the same offset: size
     * 4096 and blockN 2 copy bytes 8192 to 12287.
     */
    public void copyBlock(File src, File dest,long size, int blockN) {//Copies one block of the given size with dd.
    	String[] cmd = {"dd", "if=" + quoteArg(src.getPath()),"ibs=" + size, "skip=" + blockN,"count=1","of=" + quoteArg(dest.getPath()), "obs=" + size,"seek=" + blockN };
        super.execArgs(cmd);
    }
    
    /**
     * mode is passed unquoted, so it must be one mode word such as 755.
     */
    public void chmod(String mode, File dest) {//Sets the mode of a file.
    	String[] cmd = {"chmod", mode, quoteArg(dest.getPath()) };
    	super.execArgs(cmd);
    }
    
    public boolean moveFile(File source, File dest){
    	// mv runs only when ls prints nothing for dest.
    	if(getFileInfo(dest)==null){
	    	String[] cmd = {"mv", quoteArg(source.getPath()), quoteArg(dest.getPath()) };
	    	super.execArgs(cmd);
	    	return dest.exists();
    	}
    	return false;
    }
    
    /**
     * Returns "" when the separator is absent or at index 0, so "/a" and "a" both give "", while
     * "/sdcard/a.txt" gives "/sdcard".
     */
    public String parentPath(File src){
    	String label = src.getPath();
    	int index = label.lastIndexOf(File.separator);
		if (index < 1) return "";
		else label = label.substring(0, index);
		return label;
    }
    
    /**
     * A dot at index 0, or no dot, means no extension: ".bashrc" stays whole, and "a.tar.gz" gives
     * "a.tar" with extension ".gz".
     */
    public String baseName(File src){
    	String label = src.getName();
    	int index = label.lastIndexOf(".");
		if(index<1) label = src.getName();
		else label = label.substring(0, index);
		return label;
    }
    
    public String extension(File src){
    	String label = src.getName();
    	int index = label.lastIndexOf(".");
		if(index<1) label = "";
		else label = label.substring(index);
		return label;
    }
    
    public void makeWorldWritable(File file) {
        String[] cmd = { "chmod", "777", quoteArg(file.getPath()) };
        super.execArgs(cmd);
    }
    
    public boolean createEmptyFile(File target){
    	boolean created = false;
    	if(getFileInfo(target)==null){
	    	// Copying from /dev/null writes zero bytes, which leaves an empty file.
	    	String[] cmd = { "dd", "if=/dev/null" , "of=" + quoteArg(target.getPath()) };
	    	super.execArgs(cmd);
	    	created = target.exists();
    	}
        return created;
    }
    
    public boolean makeDirectory(File target){
    	boolean created = false;
    	if(getFileInfo(target)==null){
	    	// No -p flag is passed, so the parent directory must already exist.
	    	String[] cmd = { "mkdir" , quoteArg(target.getPath()) };
	    	super.execArgs(cmd);
	    	created = target.exists();
    	}
        return created;
    }
    
    /**
     * rm -r also removes directory contents. The shell's output is read to its end, so rm has
     * finished when this returns. Success means File.exists is false afterwards.
     */
    public boolean deleteRecursively(File target){
    	getFileInfo(target);
    	String[] cmd = { "rm", "-r", quoteArg(target.getPath()) };
        InputStream output = super.execArgs(cmd);
        try {
            while (output.read() != -1) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(output);
        }
        return !target.exists();
    }

    public ItemInfo getFileInfo(File target) {

		// The -d flag lists the entry itself rather than a directory's contents, and only the
		// first output line is read.
		String[] cmd = { "ls", "-a", "-l", "-d", quoteArg(target.getPath()) };
        InputStreamReader isReader = null;
        ItemInfo info = null;
		try {
			isReader = new InputStreamReader(super.execArgs(cmd));				
			BufferedReader buffer = new BufferedReader(isReader);
			String line = buffer.readLine();
			if (line != null && line.length() > 0){
				info = LsParser.parseLine(line);
				// ls printed the entry, so it exists even when its type is one LsParser does not
				// read (c, b, p, s); null stays reserved for "ls prints nothing".
				if (info == null) info = new ItemInfo();
				info.setSortIndex(0);
				info.setCacheFile(target);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(isReader);
		}
		return info;
    }
}
