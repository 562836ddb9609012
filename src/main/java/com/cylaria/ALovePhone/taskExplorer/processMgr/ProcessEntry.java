package com.cylaria.ALovePhone.taskExplorer.processMgr;

/**
 * One line of the device's ps output: USER PID PPID VSIZE RSS WCHAN PC NAME. id is the PID, or
 * null for the header and for a line that does not parse; name is the last column and memoryKb
 * the RSS column (kB).
 */
public class ProcessEntry {

	public String id = null;
	public String name = null;
	public long memoryKb = 0;

	public ProcessEntry(ProcessListLoader loader, String psLine) {
		String[] columns = psLine.trim().split("\\s+");
		if (columns.length < 6 || loader.numberParser.parseIntOrDefault(columns[1], -1) < 0) {
			return;
		}
		id = columns[1];
		memoryKb = loader.numberParser.parseLong(columns[4], 0);
		name = columns[columns.length - 1];
	}
}
