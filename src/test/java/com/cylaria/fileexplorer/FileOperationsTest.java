package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cylaria.ALovePhone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Copy, cut, paste, delete, rename and create on real files under the sdcard root, through the item and option menus. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** Copy from the item menu, paste from the options menu in another folder (dd in blocks). */
	@Test
	public void copiesAndPastes() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "target").mkdir();
		byte[] data = new byte[3 * 1024 * 1024 + 17];
		for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
		Files.write(new File(root, "big.bin").toPath(), data);
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("big.bin");
		run.choose("Copy");
		run.click("target");
		run.waitForList("big.bin", false);
		run.tap(R.id.fileExplorer_option);
		run.choose("Paste");
		run.waitForList("big.bin", true);

		assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(new File(root, "target/big.bin").toPath())));
		assertTrue(new File(root, "big.bin").exists());
	}

	/** Cut removes the source once it is pasted. */
	@Test
	public void cutMovesTheFile() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "target").mkdir();
		ExplorerRun.write(new File(root, "note.txt"), "moved text");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("note.txt");
		run.choose("Cut");
		run.click("target");
		run.waitForList("target", false);
		run.tap(R.id.fileExplorer_option);
		run.choose("Paste");
		run.waitForList("note.txt", true);
		run.waitFor(() -> !new File(root, "note.txt").exists());

		assertEquals("moved text", read(new File(root, "target/note.txt")));
	}

	/**
	 * Writes a.txt with the given text and target/a.txt with "old", then copies or cuts a.txt
	 * into target until the replace dialog asks.
	 */
	private static ExplorerRun pasteOntoExisting(File root, String content, String action) throws Exception {
		new File(root, "target").mkdir();
		ExplorerRun.write(new File(root, "a.txt"), content);
		ExplorerRun.write(new File(root, "target/a.txt"), "old");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("a.txt");
		run.choose(action);
		run.click("target");
		run.waitForList("target", false);
		run.tap(R.id.fileExplorer_option);
		run.choose("Paste");
		run.waitFor(() -> run.dialog().isShowing() && run.dialog().findViewById(R.id.fileexplorer_replace_confirm) != null);
		run.pause(); // the paste thread polls for the dialog every 100 ms, as a user answers later
		return run;
	}

	/** A paste onto an existing name asks first; Replace overwrites it. */
	@Test
	public void replaceDialogOverwritesOnClash() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		ExplorerRun run = pasteOntoExisting(root, "new content", "Copy");
		run.tap(R.id.fileexplorer_replace_confirm);
		File target = new File(root, "target/a.txt");
		// the paste ends with a reload; waiting for it keeps the paste thread from posting into the next test
		run.waitForReload(() -> target.length() == 11);
		assertEquals("new content", read(target));
	}

	/** A cut whose overwrite the user declines leaves both files as they were. */
	@Test
	public void declinedReplaceKeepsTheCutSource() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		ExplorerRun run = pasteOntoExisting(root, "new", "Cut");
		run.tap(R.id.fileexplorer_replace_cancel);
		run.waitForReload(() -> true);

		assertEquals("new", read(new File(root, "a.txt")));
		assertEquals("old", read(new File(root, "target/a.txt")));
	}

	/** Delete from the item menu asks, then rm -r removes the folder and the list drops it. */
	@Test
	public void deletesOne() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "old/inner").mkdirs();
		ExplorerRun.write(new File(root, "old/inner/x.txt"), "x");
		ExplorerRun.write(new File(root, "keep.txt"), "k");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("old");
		run.choose("Delete");
		run.tap(R.id.fileExplorer_delete_sure);
		run.waitForList("old", false);

		assertFalse(new File(root, "old").exists());
		assertTrue(new File(root, "keep.txt").exists());
	}

	/** Rename through mv. */
	@Test
	public void renames() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		ExplorerRun.write(new File(root, "draft.txt"), "d");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("draft.txt");
		run.choose("Rename");
		((EditText) run.dialog().findViewById(R.id.fileExplorer_rename_input)).setText("final.txt");
		run.tap(R.id.fileExplorer_rename_sure);
		run.waitForList("final.txt", true);

		assertFalse(new File(root, "draft.txt").exists());
		assertEquals("d", read(new File(root, "final.txt")));
	}

	/** New folder from the options menu (mkdir). */
	@Test
	public void createsFolder() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		ExplorerRun run = new ExplorerRun(root);

		run.tap(R.id.fileExplorer_option);
		run.choose("New folder");
		((EditText) run.dialog().findViewById(R.id.fileExplorer_createFolder_keyword)).setText("photos");
		run.tap(R.id.fileExplorer_createFolder_sure);
		run.waitForList("photos", true);

		assertTrue(new File(root, "photos").isDirectory());
	}

	/** New text file from the options menu, then NotePad opens it by its "path" extra. */
	@Test
	public void createsTextFileAndOpensNotePad() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		ExplorerRun run = new ExplorerRun(root);

		run.tap(R.id.fileExplorer_option);
		run.choose("New file");
		((EditText) run.dialog().findViewById(R.id.fileExplorer_createFile_keyword)).setText("todo");
		run.tap(R.id.fileExplorer_createFile_sure);
		run.waitForList("todo.txt", true);

		assertTrue(new File(root, "todo.txt").isFile());
		android.content.Intent notepad = org.robolectric.Shadows.shadowOf(run.explorer).getNextStartedActivity();
		assertEquals("com.cylaria.ALovePhone.fileExplorer.notepad.NotePad", notepad.getComponent().getClassName());
		assertEquals(new File(root, "todo.txt").getPath(), notepad.getStringExtra("path"));
	}
}
