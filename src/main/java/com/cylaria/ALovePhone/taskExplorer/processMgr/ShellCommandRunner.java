/*
 * Runs one command and returns its standard output followed by its standard error, or null when
 * starting or waiting fails. Two threads fill separate buffers from the process while the caller
 * waits for the exit code.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import java.io.IOException;

public class ShellCommandRunner {

	private String command;

	private String stdOutput;

	private String stdError;

	private int exitCode;

	public ShellCommandRunner(String command) {
		this.command = command;
	}

	public String runCommand() {
		try {
			Process p = Runtime.getRuntime().exec(command);

			StringBuilder outputBuffer = new StringBuilder();
			Thread outputDumper = new Thread(new ProcessOutputReader(p,
					outputBuffer));

			outputDumper.start();

			StringBuilder errorBuffer = new StringBuilder();
			Thread errorDumper = new Thread(new ProcessErrorReader(p,
					errorBuffer));

			errorDumper.start();

			exitCode = p.waitFor();

			// Polls every 50 ms until the output reader ends, so outputBuffer is complete before
			// it is read. The error reader is interrupted instead of awaited.
			while (outputDumper.isAlive()) {
				Thread.sleep(50);
			}

			if (errorDumper.isAlive()) {
				errorDumper.interrupt();
			}

			stdOutput = outputBuffer.toString();
			stdError = errorBuffer.toString();

			return stdOutput + stdError;
		} catch (IOException ioe) {
		} catch (InterruptedException iex) {
		} catch (Exception ex) {
		}
		return null;
	}

}
