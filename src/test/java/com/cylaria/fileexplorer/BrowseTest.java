/*
 * Tests for browsing in FileExplorer, each run against a fresh JUnit temporary folder. Each test
 * builds a small file tree, and ExplorerRun starts the explorer on it and waits until the address
 * bar shows that folder with no load running. The test then taps views, list items or dialog
 * entries and waits on the main looper for the explorer's worker thread to finish reloading.
 * Finally it checks the visible names, view state, section tags or the Intent the activity
 * started.
 */
package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cylaria.ALovePhone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * A new empty folder for each test, so listings hold only the files that test writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The ls -l listing with counts and section headers, into a folder and back up. */
	@Test
	public void listsEntersAndGoesUp() throws Exception {
		File root = tmp.getRoot();
		new File(root, "music").mkdir();
		ExplorerRun.write(new File(root, "music/song.mp3"), "la");
		ExplorerRun.write(new File(root, "notes.txt"), "hello");
		ExplorerRun.write(new File(root, "b.bin"), "12345678");
		ExplorerRun run = new ExplorerRun(root);

		// The expected order puts the folder before the files, and sorts the files by name. The
		// counters then read 1 folder and 2 files.
		assertEquals(Arrays.asList("music", "b.bin", "notes.txt"), run.names());
		assertEquals("1", run.text(R.id.fileExplorer_information_folder));
		assertEquals("2", run.text(R.id.fileExplorer_information_file));

		run.click("music");
		run.waitForList("song.mp3", true);
		// The address bar shows the child path built from the root path.
		assertEquals(root + "/music", run.text(R.id.fileExplorer_addressbar_path));

		run.tap(R.id.fileExplorer_levelup);
		run.waitForList("notes.txt", true);
		assertEquals(root.getPath(), run.text(R.id.fileExplorer_addressbar_path));
	}

	/** A file opens through ACTION_VIEW with its file Uri and MIME type. */
	@Test
	public void opensFileWithViewIntent() throws Exception {
		File text = ExplorerRun.write(new File(tmp.getRoot(), "readme.txt"), "hi");
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.click("readme.txt");

		// Robolectric records activities started by the explorer, so the click's Intent can be
		// read back without anything being launched.
		Intent view = shadowOf(run.explorer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + text.getPath(), view.getData().toString());
		assertEquals("text/plain", view.getType());
	}

	/** A link opens the folder it points to (ls -l shows "name -> target"). */
	@Test
	public void followsLinkToFolder() throws Exception {
		File target = tmp.newFolder("real");
		ExplorerRun.write(new File(target, "inside.txt"), "i");
		java.nio.file.Files.createSymbolicLink(new File(tmp.getRoot(), "shortcut").toPath(), target.toPath());
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.click("shortcut");
		run.waitForList("inside.txt", true);
		// The address bar shows the link's target path, not root/shortcut.
		assertEquals(target.getPath(), run.text(R.id.fileExplorer_addressbar_path));
	}

	/** The layout dialog switches the folder to the grid. */
	@Test
	public void switchesToGrid() throws Exception {
		ExplorerRun.write(new File(tmp.getRoot(), "a.txt"), "a");
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.tap(R.id.fileExplorer_layoutMgr);
		run.tap(R.id.fileExplorer_layout_grid);
		run.waitFor(() -> run.explorer.findViewById(R.id.fileExplorer_fileGridView).getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, run.list().getVisibility());
		// The one file written here gives the grid adapter a count of 1.
		assertEquals(1, ((android.widget.GridView) run.explorer.findViewById(R.id.fileExplorer_fileGridView)).getAdapter().getCount());
		assertEquals("Grid", run.text(R.id.fileExplorer_layoutMgr_name));
	}

	/** Each of FileSorter's six modes from the sort dialog, with its section labels. */
	@Test
	public void sortsBySizeAndDate() throws Exception {
		File root = tmp.getRoot();
		ExplorerRun.write(new File(root, "a.txt"), "1234567890");
		// A string of 3000 NUL chars encodes to 3000 UTF-8 bytes. That puts b.txt between 1 KB and
		// 1 MB, while a.txt is 10 bytes and c.txt is 5 bytes.
		ExplorerRun.write(new File(root, "b.txt"), new String(new char[3000]));
		ExplorerRun.write(new File(root, "c.txt"), "12345");
		// 3 GB, more than an int holds, as a sparse file
		try (RandomAccessFile big = new RandomAccessFile(new File(root, "d.txt"), "rw")) {
			// 3L << 30 is 3221225472 bytes, above Integer.MAX_VALUE (2147483647), so the size
			// ordering must use long values.
			big.setLength(3L << 30);
		}
		// 86400000 ms is one day. After these calls, b.txt is newest (written now), then a.txt at
		// 3 days, c.txt at 40 days and d.txt at 100 days.
		new File(root, "a.txt").setLastModified(System.currentTimeMillis() - 3 * 86400000L);
		new File(root, "c.txt").setLastModified(System.currentTimeMillis() - 40 * 86400000L);
		new File(root, "d.txt").setLastModified(System.currentTimeMillis() - 100 * 86400000L);
		ExplorerRun run = new ExplorerRun(root);

		sortBy(run, R.id.fileExplorer_sortBy_sizeDesc, Arrays.asList("d.txt", "b.txt", "a.txt", "c.txt"));
		// Position 1 in this size order is b.txt at 3000 bytes, which falls in the "1 KB to 1 MB"
		// band.
		assertEquals("1 KB to 1 MB", tag(run, 1));
		sortBy(run, R.id.fileExplorer_sortBy_sizeAsc, Arrays.asList("c.txt", "a.txt", "b.txt", "d.txt"));
		// FileSorter's "date ascending" lists the newest first, "descending" the oldest first
		sortBy(run, R.id.fileExplorer_sortBy_dateAsc, Arrays.asList("b.txt", "a.txt", "c.txt", "d.txt"));
		// Position 1 is a.txt (3 days old) and position 2 is c.txt (40 days old), so they get
		// different section labels.
		assertEquals("Last 7 days", tag(run, 1));
		assertEquals("Older", tag(run, 2));
		sortBy(run, R.id.fileExplorer_sortBy_dateDesc, Arrays.asList("d.txt", "c.txt", "a.txt", "b.txt"));
		sortBy(run, R.id.fileExplorer_sortBy_MIME, Arrays.asList("a.txt", "b.txt", "c.txt", "d.txt"));
		assertEquals(".txt", tag(run, 0));
		sortBy(run, R.id.fileExplorer_sortBy_abc, Arrays.asList("a.txt", "b.txt", "c.txt", "d.txt"));
		// a file without an extension comes after the typed ones
		ExplorerRun.write(new File(root, "bz"), "z");
		// sortBy taps again, so the reload rereads the folder and picks up bz.
		sortBy(run, R.id.fileExplorer_sortBy_MIME, Arrays.asList("a.txt", "b.txt", "c.txt", "d.txt", "bz"));
	}

	private static void sortBy(ExplorerRun run, int mode, java.util.List<String> order) {
		run.tap(R.id.fileExplorer_sortBy);
		run.tap(mode);
		// Waiting for a new reload, not just for a matching list, matters here. The MIME and abc
		// modes give the same order, so a stale list could match before the tapped mode has taken
		// effect.
		run.waitForReload(() -> run.names().equals(order));
	}

	private static String tag(ExplorerRun run, int position) {
		// Each list item is an ItemInfo, and its tag is the section header text the list shows
		// above it.
		return ((com.cylaria.ALovePhone.common.process.ItemInfo) run.explorer.getFileList().get(position)).getTag();
	}

	/** Hidden files show after "Show hidden files" in the options menu, and hide again. */
	@Test
	public void showsAndHidesHiddenFiles() throws Exception {
		ExplorerRun.write(new File(tmp.getRoot(), ".secret"), "s");
		ExplorerRun.write(new File(tmp.getRoot(), "open.txt"), "o");
		ExplorerRun run = new ExplorerRun(tmp.getRoot());
		// The first load hides names that start with a dot.
		assertFalse(run.names().contains(".secret"));

		run.tap(R.id.fileExplorer_option);
		run.choose("Show hidden files");
		run.waitForList(".secret", true);

		run.tap(R.id.fileExplorer_option);
		run.choose("Hide hidden files");
		run.waitForList(".secret", false);
	}

	/** The address bar opens StorageDialog; its Root entry switches to "/". */
	@Test
	public void switchesStorageToRoot() throws Exception {
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.tap(R.id.fileExplorer_addressbar);
		android.widget.ListView storages = (android.widget.ListView) run.dialog().findViewById(R.id.fileExplorer_storage_list);
		// getView builds the adapter's second row directly, so its name can be checked and its
		// click handler run without laying the dialog out.
		View root = storages.getAdapter().getView(1, null, storages);
		assertEquals("Root", ((android.widget.TextView) root.findViewById(R.id.fileExplorer_storage_item_name)).getText().toString());
		root.findViewById(R.id.fileExplorer_storage_item).performClick();
		run.waitFor(() -> "/".equals(run.text(R.id.fileExplorer_addressbar_path)) && !run.loading());

		assertTrue(run.names().contains("tmp"));
		// At "/" there is no parent to go up to, so the level-up button is disabled.
		assertFalse(run.explorer.findViewById(R.id.fileExplorer_levelup).isEnabled());
	}
}
