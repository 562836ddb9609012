/*
 * Mounts a tmpfs on a temporary folder and opens the explorer there. It switches the mount
 * read-only and then read-write through the explorer's dialogs, reading the current mode from
 * /proc/mounts after each step. The tmpfs is unmounted after the test so the temporary folder can
 * be removed. The host must let the test process run mount and umount, since run fails on any
 * non-zero exit.
 */
package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.MountSwitchDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Mounts read-only and back through MountModeDialog and MountSwitchDialog, on a tmpfs
 * mounted for the test (the machine plays a rooted phone, as the su stand-in says).
 */
@RunWith(RobolectricTestRunner.class)
public class MountTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File point;

	private static void run(String... command) throws Exception {
		// Output goes to the test's console. A failing command stops the test at once.
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	private String options() throws Exception {
		// Each /proc/mounts line is space-separated: device, mount point, type, options. The mount
		// point in field 1 is matched, and field 3, such as "rw,relatime", is returned. When
		// nothing is mounted there the result is "", which starts with neither "ro" nor "rw", so
		// waitForReload keeps waiting.
		for (String line : Files.readAllLines(new File("/proc/mounts").toPath()))
			if (line.split(" ")[1].equals(point.getPath())) return line.split(" ")[3];
		return "";
	}

	@After
	public void unmount() throws Exception {
		// The exit status is ignored so this cleanup cannot hide the test's own failure. point
		// stays null if the folder was never created.
		if (point != null) new ProcessBuilder("umount", point.getPath()).start().waitFor();
	}

	@Test
	public void remountsReadOnlyAndBack() throws Exception {
		point = tmp.newFolder("card");
		run("mount", "-t", "tmpfs", "none", point.getPath());
		ExplorerRun.write(new File(point, "data.txt"), "d");
		ExplorerRun run = new ExplorerRun(point);

		run.tap(R.id.fileExplorer_mount);
		run.tap(R.id.fileExplorer_mount_read);
		run.waitForReload(() -> options().startsWith("ro"));

		run.longPress("data.txt");
		run.choose("Delete");
		// On a read-only mount, Delete asks to switch the mount instead of deleting. The file
		// still exists at the end, so confirming only remounts.
		assertTrue(run.dialog() instanceof MountSwitchDialog);
		run.tap(R.id.fileExplorer_switch_mount_determine);
		run.tap(R.id.fileExplorer_mount_rw);
		run.waitForReload(() -> options().startsWith("rw"));
		assertTrue(new File(point, "data.txt").exists());
	}
}
