/*
 * Runs the "ps" command once, at construction, and keeps one ProcessEntry for each output line
 * that parsed to a non-null id. Callers can then look up an entry by its name.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import java.util.ArrayList;
import java.util.Iterator;

public class ProcessListLoader {

	private ArrayList processes = null;
	NumberParser numberParser = null;
	static String cachedOutput = null;
	private ShellCommandRunner shellRunner = null;

	public ProcessListLoader() {
		numberParser = new NumberParser();
		shellRunner = new ShellCommandRunner("ps");
		// Because the load happens here, constructing a loader waits until the command has
		// finished.
		loadProcesses();
	}

	private void loadProcesses() {
		String rawOutput = shellRunner.runCommand();

		String[] lines = rawOutput.split("\n");

		processes = new ArrayList();

		for (String data : lines) {
			ProcessEntry proc = new ProcessEntry(this, data);
			// rows that could not be parsed are skipped
			if (proc.id != null) {
				processes.add(proc);
			}
		}
	}

	/**
	 * Scans in list order and returns the first entry whose name equals caption, or null if none
	 * does; caption must not be null.
	 */
	public ProcessEntry findProcess(String caption) {
		Iterator processIterator = processes.iterator();

		while (processIterator.hasNext()) {
			ProcessEntry entry = (ProcessEntry) processIterator.next();

			if (caption.equals(entry.name)) {
				return entry;
			}
		}

		return null;
	}

}
