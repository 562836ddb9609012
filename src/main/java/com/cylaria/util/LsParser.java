/*
 * Turns one line of `ls -l` output into an ItemInfo, or returns null when the line starts with
 * anything but -, d or l, such as a "total" line. The permission text goes to setTitle, the entry
 * name to setIconUrl and the link target to setPath, which is empty for non-links. setChecked
 * marks directories and setVisible marks links.
 */
package com.cylaria.util;

import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class LsParser {
	
	public static ItemInfo parseLine(String line){
		
		String fileName = null; // "lib"
		String filePerm = null; // "rwxr-xr-x"
		String linkPath = null; // "/system/lib"
		ItemInfo fileInfo = null;
		
		if(line.startsWith("-")||line.startsWith("d")||line.startsWith("l")){
	        fileInfo = new ItemInfo();
            // Takes the text from the second character up to the first space, so "drwxr-xr-x root
            // ..." gives "rwxr-xr-x".
            filePerm = line.substring(1, line.indexOf(" "));
            fileInfo.setTitle(filePerm);
            
		    if(line.startsWith("d")||line.startsWith("-")){
		    	int bufferIndex = line.trim().indexOf(":");
		        if (bufferIndex > -1) {
		        	// Skips the colon and the two minute digits, so "... 12:34 lib" leaves " lib",
		        	// which is trimmed at the end.
		        	fileName = line.trim().substring(bufferIndex + 3);
		        } else {
		            ArrayList<String> tokenList = new ArrayList<String>();
		            StringTokenizer tokenizer = new StringTokenizer(line, " ");
		            while (tokenizer.hasMoreTokens()) {
		                String token = tokenizer.nextToken();
		                if (!(token.trim().equals(""))) {
		                    tokenList.add(token);
		                }
		            }
		            // With no colon, the name is what follows the eighth token: in "-rw-r--r-- 1
		            // root root 1234 Jan 1 2012 a.txt" that token is "2012" and the name is
		            // "a.txt". With seven tokens or fewer, temp stays empty and the whole trimmed
		            // line becomes the name.
		            String temp = tokenList.size() > 7 ? tokenList.get(7) : "";
		            if (tokenList.size() > 7) {
		                bufferIndex = line.indexOf(temp);
		            } else {
		                bufferIndex = 0;
		            }
		            if (bufferIndex > -1) {
		            	fileName = line.trim().substring(temp.length() + bufferIndex, line.trim().length());
		            }
		        }
		        if (line.startsWith("d")) {
		        	fileInfo.setChecked(true);
		        } else {
		        	fileInfo.setChecked(false);
		        }
		        linkPath = ""; //Is Not A Link
		    } else if (line.startsWith("l") && line.contains("->")) {
		        int linkIndex = line.indexOf("->");
		        int bufferIndex = line.trim().indexOf(":");
		        String linkName = line.substring(0, linkIndex).trim();
		        // The target keeps the space after "->", and the trim at the end removes it.
		        linkPath = line.substring(linkIndex + "->".length());
		        if (bufferIndex > -1) {
		        	fileName = linkName.substring(linkName.lastIndexOf(":") + 3);
		        }else{
		        	ArrayList<String> tokenList = new ArrayList<String>();
		            StringTokenizer tokenizer = new StringTokenizer(linkName, " ");
		            while (tokenizer.hasMoreTokens()) {
		                String token = tokenizer.nextToken();
		                if (!(token.trim().equals(""))) {
		                    tokenList.add(token);
		                }
		            }
		            if (tokenList.size() > 7) {
		            	String temp = tokenList.get(7);
		                int tempIndex = linkName.indexOf(temp);
		                if (tempIndex > -1) {
		                	fileName = linkName.trim().substring(temp.length() + tempIndex, linkName.trim().length());
		                }
		            }
		            // fall back to the last part of the link target
		            if (fileName == null) {
		            	fileName = linkPath.substring(linkPath.lastIndexOf("/") + "/".length(), linkPath.length());
		            }
		        }
		        fileInfo.setVisible(true);
		    }
		    fileInfo.setIconUrl(fileName.trim());
		    fileInfo.setPath(linkPath.trim());
	    }
		return fileInfo;
	}
}
