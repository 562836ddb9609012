package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.BatchMenuDialog;
import com.cylaria.ALovePhone.fileExplorer.BatchMenuWithCheckDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Copy, paste and delete with several items: the selection dialog and the two batch menus. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void multiSelect(ExplorerRun run) {
		run.tap(R.id.fileExplorer_multi);
		run.tap(R.id.fileExplorer_choice_multi);
		run.waitForReload(() -> run.explorer.isMultiSelect());
	}

	/** Under the sdcard a long press in multi-select opens BatchMenuDialog; Copy, then Paste elsewhere. */
	@Test
	public void copiesSeveralItems() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "dest").mkdir();
		new File(root, "album").mkdir();
		ExplorerRun.write(new File(root, "album/one.jpg"), "1");
		ExplorerRun.write(new File(root, "two.txt"), "22");
		ExplorerRun run = new ExplorerRun(root);

		multiSelect(run);
		run.click("album");
		run.click("two.txt");
		run.longPress("two.txt");
		assertTrue(run.dialog() instanceof BatchMenuDialog);
		run.tap(R.id.fileExplorer_batchMenu_copy);
		run.waitForReload(() -> !run.explorer.isMultiSelect());
		run.click("dest");
		run.waitForList("two.txt", false);
		run.tap(R.id.fileExplorer_option);
		run.choose("Paste");
		run.waitForList("two.txt", true);
		run.waitForList("album", true);

		assertEquals(1, new File(root, "dest/album/one.jpg").length());
		assertEquals(2, new File(root, "dest/two.txt").length());
	}

	/** Outside the sdcard the batch menu checks for root; Delete lists the items and deletes on confirm. */
	@Test
	public void deletesSeveralAfterConfirm() throws Exception {
		File root = tmp.getRoot();
		ExplorerRun.write(new File(root, "a.log"), "a");
		ExplorerRun.write(new File(root, "b.log"), "b");
		ExplorerRun.write(new File(root, "keep.txt"), "k");
		ExplorerRun run = new ExplorerRun(root);

		multiSelect(run);
		run.click("a.log");
		run.click("b.log");
		run.longPress("b.log");
		assertTrue(run.dialog() instanceof BatchMenuWithCheckDialog);
		run.tap(R.id.fileExplorer_batchMenu_delete);
		run.waitFor(() -> run.dialog().findViewById(R.id.fileExplorer_batchDelete_confirm) != null);
		assertEquals(2, ((android.widget.ListView) run.dialog().findViewById(R.id.fileExplorer_batchDelete_listView)).getAdapter().getCount());
		run.pause(); // the delete thread polls for the dialog every 100 ms, as a user answers later
		run.tap(R.id.fileExplorer_batchDelete_confirm);
		run.waitForList("a.log", false);
		run.waitForList("b.log", false);

		assertFalse(new File(root, "a.log").exists());
		assertFalse(new File(root, "b.log").exists());
		assertTrue(new File(root, "keep.txt").exists());
	}

	/** A file that rm cannot remove (procfs refuses every unlink) stays, and the delete still ends. */
	@Test
	public void deleteEndsWhenAFileCannotBeRemoved() throws Exception {
		ExplorerRun run = new ExplorerRun(new File("/proc"));
		multiSelect(run);
		run.click("version");
		run.longPress("version");
		run.tap(R.id.fileExplorer_batchMenu_delete);
		run.waitFor(() -> run.dialog().findViewById(R.id.fileExplorer_batchDelete_confirm) != null);
		run.pause();
		run.tap(R.id.fileExplorer_batchDelete_confirm);
		run.waitForReload(() -> !run.explorer.isMultiSelect());
		assertTrue(new File("/proc/version").exists());
	}
}
