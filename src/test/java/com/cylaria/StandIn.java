package com.cylaria;

import java.io.File;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one of the servers' stand-ins in stubs/ (a python3 script) for a test, on its loopback
 * address from stubs/hosts, and stops it again.
 */
public class StandIn implements AutoCloseable {

	private Process process;

	/** Starts the script; while port 80 is taken (another test's server), tries again for 60 s. */
	public StandIn(String script, String address, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList("python3", new File("stubs/" + script).getAbsolutePath(),
				"--bind", address, "--port", "80"));
		command.addAll(Arrays.asList(args));
		for (int i = 0; i < 120; i++) {
			process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			// the script prints one line once it listens, and ends at once when it cannot
			String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			if (line != null && line.startsWith("listening")) return;
			process.waitFor();
			Thread.sleep(500);
		}
		throw new IllegalStateException(script + " could not listen on " + address + ":80");
	}

	@Override
	public void close() throws Exception {
		process.destroy();
		process.waitFor();
	}
}
