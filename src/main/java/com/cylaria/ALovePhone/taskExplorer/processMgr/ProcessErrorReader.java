/*
 * Reads a process's error stream line by line on whatever thread runs it. Each line goes into the
 * shared StringBuilder followed by '\n', until end of stream or an IOException.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessErrorReader implements Runnable {
	
	private final Process	process;
	private final StringBuilder output;
	
	ProcessErrorReader(final Process process, final StringBuilder output) {
		this.process = process;
		this.output = output;
	}

	@Override
	public void run() {

		final BufferedReader r = new BufferedReader(new InputStreamReader(this.process.getErrorStream()), 8192);
		try {
			String line;
			while ((line = r.readLine()) != null) {
				this.output.append(line).append('\n');
			}
		} catch (final IOException e) {
		    e.printStackTrace();
		} finally {
			try {
				// Closing the BufferedReader also closes the process's error stream underneath it.
				r.close();
			} catch (final IOException e) {
			    //Ignore
			}
		}
	}
}
