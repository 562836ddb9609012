/*
 * Reads CPU details from Linux system files. The minimum and maximum frequency come from running
 * cat on cpu0's cpufreq entries, the model from the first line of /proc/cpuinfo, and the core
 * count from the cpu directory listing. Each method stands alone and returns a fallback on
 * failure: "N/A", null or 1.
 */
package com.cylaria.ALovePhone.information;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class CpuInfoReader {
	
	public String getMaxFrequency() {
		String maxFreq = "";
		// The command is split on spaces into the program path and one argument for
		// ProcessBuilder. Output is read in 24-byte chunks and the result is trimmed of
		// surrounding whitespace.
		String cmd = "/system/bin/cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
		String args[] = cmd.split(" ");
		
		try {
			ProcessBuilder builder = new ProcessBuilder(args);
			Process process = builder.start();
			InputStream stream = process.getInputStream();
			byte[] buffer = new byte[24];
			
			while (stream.read(buffer) != -1) {
				maxFreq += new String(buffer);
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			// "N/A" makes Integer.parseInt in InformationLoader throw, which sends that caller to
			// its fallback display.
			maxFreq = "N/A";
		}
		
		return maxFreq.trim();
	}
	
	public String getMinFrequency() {
		String minFreq = "";
		String cmd = "/system/bin/cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
		String args[] = cmd.split(" ");
		
		try {
			ProcessBuilder builder = new ProcessBuilder(args);
			Process process = builder.start();
			InputStream stream = process.getInputStream();
			byte[] buffer = new byte[24];
			
			while (stream.read(buffer) != -1) {
				minFreq += new String(buffer);
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			minFreq = "N/A";
		}
		
		return minFreq.trim();
	}
	
	public String getCpuModel() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");

			BufferedReader br = new BufferedReader(fr);
			try {

			String text = br.readLine();
			
			// Splits at the first colon and the whitespace after it and returns the rest; for
			// example, "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1".
			String[] array = text.split(":\\s+", 2);

			for (int i = 0; i < array.length; i++) {}

			return array[1];
			} finally {
				br.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only when opening or reading the file throws; callers wrap the result in
		// String.valueOf, so null shows as "null".
		return null;
	}
	
	public int getCoreCount() {
		File dir = new File("/sys/devices/system/cpu/");
		CpuCoreFilter filter = new CpuCoreFilter(this);
		// Defaults to 1. When the directory is missing, listFiles returns null, the length access
		// throws, and the count stays at one.
		int count = 1;
		try {
			File[] files = dir.listFiles(filter);
			count = files.length;
		} catch (Exception e) {
		}
		return count;
	}
	
}
