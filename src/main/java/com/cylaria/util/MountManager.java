/*
 * Keeps a parsed copy of the `mount` command output and answers questions about it: which mount
 * holds a file, whether a mount is read-write, and which entry shares a device. The constructor
 * loads the list, and loadMounts reloads it; remount calls loadMounts after it flips a mount
 * between ro and rw through the inherited shell. parseMountLine fills one VersionInfo per line.
 */
package com.cylaria.util;

import com.cylaria.ALovePhone.common.process.VersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class MountManager extends ShellExecutor {
	
	/**
	 * Both constants are matched with startsWith against the options, so "rw,relatime" counts as
	 * read-write.
	 */
	private final String READ_ONLY = "ro";
	private final String READ_WRITE = "rw";

	/**
	 * Stays null until the first successful load, and a failed read leaves the previous list in
	 * place.
	 */
	private ArrayList mounts = null;

	public MountManager() {
		mounts = null;
		loadMounts();
	}
	
	/**
	 * The candidates are the mounts whose mount point is a string prefix of the path. The last
	 * candidate that shares any path segment at the same depth wins, and if none shares one, the
	 * first candidate is returned. For "/system/lib", "/" splits into no parts and is skipped,
	 * while "/system" matches "system" and then runs out of parts.
	 */
	public VersionInfo getMountFor(File file) {
		String[] pathParts = file.getPath().trim().split(File.separator);
		ArrayList<VersionInfo> mountList = findMountsFor(file);
		if (pathParts.length != 0) {
			int resultIndex = 0;
			for (int a = 0; a < mountList.size() ; a++) {
				VersionInfo mountInfo = mountList.get(a);
				String[] mountParts = mountInfo.getMountPoint().trim().split(File.separator);
				if (mountParts.length != 0)
					for (int b = 1; b < pathParts.length; b++)
						try {
							if (pathParts[b].equals(mountParts[b]))
								resultIndex = a;
						} catch (Exception e) {
							// Reached when the mount point has fewer segments than the path.
							break;
						}
			}
			return mountList.get(resultIndex);
		} else
			return mountList.get(0);
	}
	
	public boolean isWritable(VersionInfo mount){
		return mount.getOptions().startsWith(READ_WRITE);
	}

	/**
	 * Returns the first entry with an equal device string, or null if there is none.
	 */
	public VersionInfo findSameDevice(VersionInfo mount){
		VersionInfo result = null;
		for(Iterator iter = mounts.iterator();iter.hasNext();) {
			VersionInfo mountInfo = (VersionInfo)iter.next();
			if (mountInfo.getDevice().equals(mount.getDevice())){
				result = mountInfo;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Works only when su is enabled, and otherwise returns false without running anything. After
	 * the command it waits 150 ms, reloads the table and reports whether the same device now shows
	 * the opposite mode. Any exception there, including no entry left for the device, ends in
	 * false.
	 */
	public boolean remount(VersionInfo target){
		boolean finished = false;
		String[] commandReadOnly = { "mount", "-o", "remount," + READ_ONLY, target.getDevice(), target.getMountPoint() };
		String[] commandReadWrite = { "mount", "-o", "remount," + READ_WRITE, target.getDevice(), target.getMountPoint() };
		String access = target.getOptions();
		if (isUseSu()) {
			if (access.startsWith(READ_ONLY)) {
				super.execArgs(commandReadWrite);
				try {
					Thread.sleep(150);
					loadMounts();
	    			if(findSameDevice(target).getOptions().startsWith(READ_WRITE)) return true;
	    			else return false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (target.getOptions().startsWith(READ_WRITE)) {
				super.execArgs(commandReadOnly);
				try {
					Thread.sleep(150);
					loadMounts();
	    			if(findSameDevice(target).getOptions().startsWith(READ_ONLY)) return true;
	    			else return false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				finished = false;
		} else
			finished = false;
		return finished;
	}
	
	private ArrayList findMountsFor(File file){
		ArrayList<VersionInfo> mountList = new ArrayList<VersionInfo>();
		for(Iterator iter = mounts.iterator();iter.hasNext();){
			VersionInfo mount = (VersionInfo)iter.next();
			if(file.getPath().startsWith(mount.getMountPoint())) mountList.add(mount);
		}
		return mountList;
	}

	public ArrayList getMounts() {
		return mounts;
	}
	
	public void loadMounts() {
		InputStreamReader isReader = null;
		try{		
			isReader = new InputStreamReader(super.execCommand("mount"));
			BufferedReader buffer = new BufferedReader(isReader);
			ArrayList<VersionInfo> mountList = new ArrayList<VersionInfo>();
			String line = "";
			int counter = 0;
			// Reading stops at the first empty line. The lineIndex field records the line's position in
			// the output.
			while ((line = buffer.readLine()) != null && line.length() > 0) {
				VersionInfo info = parseMountLine(line);
				info.setLineIndex(counter);
				mountList.add(info);
				counter++;
			}
			isReader.close();
			mounts = mountList;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(isReader);
		}
	}
	
	/**
	 * Parse one line of the mount output into device, mount point, type and options
	 */
	private VersionInfo parseMountLine(String lineBuffer){
		// The words on and type are skipped, so both "dev on /dir type fs (opts)" and "dev /dir fs
		// opts" fill device, mountPoint, fsType and options in that order. Tokens after the fourth are ignored.
		VersionInfo mount = new VersionInfo();
		StringTokenizer tokens = new StringTokenizer(lineBuffer, " ");
		int index = 0;
		while (tokens.hasMoreTokens()) {
			String tokenBuffer = tokens.nextToken();
			tokenBuffer = tokenBuffer.trim();
			if (!(tokenBuffer == null) && tokenBuffer.length() > 0 && !(tokenBuffer.equals("on")) && !(tokenBuffer.equals("type"))) {
				switch(index) {
					case 0:
						mount.setDevice(tokenBuffer);
						break;
					case 1:
						mount.setMountPoint(tokenBuffer);
						break;
					case 2:
						mount.setFsType(tokenBuffer);
						break;
					case 3:
						// In the parenthesised format "(rw,relatime)" becomes "rw,relatime".
						mount.setOptions(tokenBuffer.replace("(", "").replace(")", ""));
						break;
				}
				index++;
			}
		}
		return mount;
	}
		
}
