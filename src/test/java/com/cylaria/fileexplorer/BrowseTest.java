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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Job 1: ls -l listing with counts and section headers, into a folder and back up. */
	@Test
	public void listsEntersAndGoesUp() throws Exception {
		File root = tmp.getRoot();
		new File(root, "music").mkdir();
		ExplorerRun.write(new File(root, "music/song.mp3"), "la");
		ExplorerRun.write(new File(root, "notes.txt"), "hello");
		ExplorerRun.write(new File(root, "b.bin"), "12345678");
		ExplorerRun run = new ExplorerRun(root);

		assertEquals(Arrays.asList("music", "b.bin", "notes.txt"), run.names());
		assertEquals("1", run.text(R.id.fileExplorer_information_folder));
		assertEquals("2", run.text(R.id.fileExplorer_information_file));

		run.click("music");
		run.waitForList("song.mp3", true);
		assertEquals(root + "/music", run.text(R.id.fileExplorer_addressbar_path));

		run.tap(R.id.fileExplorer_levelup);
		run.waitForList("notes.txt", true);
		assertEquals(root.getPath(), run.text(R.id.fileExplorer_addressbar_path));
	}

	/** Job 2: a file opens through ACTION_VIEW with its file Uri and MIME type. */
	@Test
	public void opensFileWithViewIntent() throws Exception {
		File text = ExplorerRun.write(new File(tmp.getRoot(), "readme.txt"), "hi");
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.click("readme.txt");

		Intent view = shadowOf(run.explorer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + text.getPath(), view.getData().toString());
		assertEquals("text/plain", view.getType());
	}

	/** Job 1: the layout dialog switches the folder to the grid. */
	@Test
	public void switchesToGrid() throws Exception {
		ExplorerRun.write(new File(tmp.getRoot(), "a.txt"), "a");
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.tap(R.id.fileExplorer_layoutMgr);
		run.tap(R.id.fileExplorer_layout_grid);
		run.waitFor(() -> run.explorer.findViewById(R.id.fileExplorer_fileGridView).getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, run.list().getVisibility());
		assertEquals(1, ((android.widget.GridView) run.explorer.findViewById(R.id.fileExplorer_fileGridView)).getAdapter().getCount());
		assertEquals("Grid", run.text(R.id.fileExplorer_layoutMgr_name));
	}
}
