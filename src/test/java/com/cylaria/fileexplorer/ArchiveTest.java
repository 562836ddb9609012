package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.ArchiveCoverDialog;
import com.cylaria.ALovePhone.fileExplorer.BatchMenuDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.UnRarDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.UnZipDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.UnzipDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipNameDialog;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipNameDialog2;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The explorer's archive menus: zip one, zip many, unzip with a clash prompt, and the unrar path. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	/** The archive's entry names, sorted, each file's followed by "=" and its text. */
	private static List<String> entries(File zip) throws Exception {
		List<String> names = new ArrayList<>();
		try (ZipFile file = new ZipFile(zip)) {
			for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); ) {
				ZipEntry entry = e.nextElement();
				String text = entry.isDirectory() ? "" : "=" + new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
				names.add(entry.getName() + text);
			}
		}
		names.sort(null);
		return names;
	}

	/** True once a dialog of that class has been shown (the explorer's own progress dialog may follow it at once). */
	private static boolean shown(Class<?> kind) {
		for (Object dialog : ShadowDialog.getShownDialogs()) if (kind.isInstance(dialog)) return true;
		return false;
	}

	/** True while a dialog of that class is on screen. */
	private static boolean shownNow(Class<?> kind) {
		for (Object dialog : ShadowDialog.getShownDialogs()) if (kind.isInstance(dialog) && ((android.app.Dialog) dialog).isShowing()) return true;
		return false;
	}

	/** Writes a zip of name/text pairs with java.util.zip. */
	private static void zip(File file, String... pairs) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < pairs.length; i += 2) {
				out.putNextEntry(new ZipEntry(pairs[i]));
				out.write(pairs[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private static String read(File file) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Context menu "Zip" on a folder: ZipNameDialog2 offers its name, ZipDialog writes name.zip beside it. */
	@Test
	public void zipsOneFolder() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "docs/sub").mkdirs();
		ExplorerRun.write(new File(root, "docs/a.txt"), "alpha");
		ExplorerRun.write(new File(root, "docs/sub/b.txt"), "beta");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("docs");
		run.choose("Zip");
		assertTrue(run.dialog() instanceof ZipNameDialog2);
		assertEquals("docs", run.dialogText(R.id.fileExplorer_zip_editText));
		run.tap(R.id.fileExplorer_zip_sure);
		assertTrue(shown(ZipDialog.class));
		run.waitForList("docs.zip", true);

		assertEquals(Arrays.asList("docs/", "docs/a.txt=alpha", "docs/sub/", "docs/sub/b.txt=beta"), entries(new File(root, "docs.zip")));
	}

	/** Multi-select, batch menu "zip": ZipNameDialog names the archive after the folder, ZipProgressDialog zips the selection. */
	@Test
	public void zipsSeveralItems() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "album").mkdir();
		ExplorerRun.write(new File(root, "album/one.jpg"), "1");
		ExplorerRun.write(new File(root, "two.txt"), "22");
		ExplorerRun.write(new File(root, "left.txt"), "not selected");
		ExplorerRun run = new ExplorerRun(root);

		run.tap(R.id.fileExplorer_multi);
		run.tap(R.id.fileExplorer_choice_multi);
		run.waitForReload(() -> run.explorer.isMultiSelect());
		run.click("album");
		run.click("two.txt");
		run.longPress("two.txt");
		assertTrue(run.dialog() instanceof BatchMenuDialog);
		run.tap(R.id.fileExplorer_batchMenu_zip);
		assertTrue(run.dialog() instanceof ZipNameDialog);
		assertEquals(root.getName(), run.dialogText(R.id.fileExplorer_batchZip_editText));
		run.tap(R.id.fileExplorer_batchZip_confirm);
		assertTrue(shown(ZipProgressDialog.class));
		run.waitForList(root.getName() + ".zip", true);

		assertEquals(Arrays.asList("album/", "album/one.jpg=1", "two.txt=22"), entries(new File(root, root.getName() + ".zip")));
	}

	/** "Unzip" on a .zip, into the current folder: a.txt is there already, so a cover prompt comes first. */
	@Test
	public void unzipsAfterCoverPrompt() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")))) {
			out.putNextEntry(new ZipEntry("a.txt"));
			out.write("new".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("docs/"));
			out.putNextEntry(new ZipEntry("docs/b.txt"));
			out.write("beta".getBytes(StandardCharsets.UTF_8));
		}
		ExplorerRun.write(new File(root, "a.txt"), "old");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("pack.zip");
		run.choose("Unzip");
		assertTrue(run.dialog() instanceof UnZipDialog);
		run.tap(R.id.fileExplorer_unZip_sure);
		run.waitFor(() -> run.dialog() instanceof ArchiveCoverDialog && run.dialog().isShowing());
		assertEquals(new File(root, "a.txt").getPath(), run.dialogText(R.id.fileExplorer_cover_file));
		assertEquals("old", read(new File(root, "a.txt")));
		run.tap(R.id.fileExplorer_cover_sure);
		assertTrue(shown(UnzipDialog.class));
		run.waitForList("docs", true);

		assertEquals("new", read(new File(root, "a.txt")));
		assertEquals("beta", read(new File(root, "docs/b.txt")));
	}

	/**
	 * Cancel on the cover prompt extracts nothing: the clashing files and the folder stay as they
	 * were. Two clashes ask once.
	 */
	@Test
	public void coverCancelKeepsFiles() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		zip(new File(root, "pack.zip"), "a.txt", "new", "b.txt", "bee", "c.txt", "sea");
		ExplorerRun.write(new File(root, "a.txt"), "old");
		ExplorerRun.write(new File(root, "b.txt"), "old b");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("pack.zip");
		run.choose("Unzip");
		run.tap(R.id.fileExplorer_unZip_sure);
		run.waitFor(() -> shownNow(ArchiveCoverDialog.class));
		run.tap(R.id.fileExplorer_cover_cancel);
		run.waitFor(() -> !shownNow(ArchiveCoverDialog.class) && !run.loading());

		assertTrue(!shown(UnzipDialog.class));
		assertEquals("old", read(new File(root, "a.txt")));
		assertEquals("old b", read(new File(root, "b.txt")));
		assertTrue(!new File(root, "c.txt").exists());
	}

	/**
	 * A typed destination that does not exist yet is made and filled, with no prompt as nothing
	 * clashes; an entry whose name climbs out of it ("../") is skipped.
	 */
	@Test
	public void unzipsIntoTypedFolderOnly() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		zip(new File(root, "pack.zip"), "in.txt", "inside", "../out.txt", "escaped");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("pack.zip");
		run.choose("Unzip");
		run.tap(R.id.fileExplorer_unZip_specifiedDirectory);
		((android.widget.EditText) run.dialog().findViewById(R.id.fileExplorer_unZip_editText)).setText(new File(root, "dest").getPath());
		run.tap(R.id.fileExplorer_unZip_sure);
		run.waitFor(() -> shown(UnzipDialog.class) && !shownNow(UnzipDialog.class) && !run.loading());

		assertTrue(!shown(ArchiveCoverDialog.class));
		assertEquals("inside", read(new File(root, "dest/in.txt")));
		assertTrue(!new File(root, "out.txt").exists());
	}

	/** "Unzip" on a .rar lists it through junrar and UnRarDialog extracts its files and folders. */
	@Test
	public void unrarsThroughUnRarDialog() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		com.cylaria.archview.RarMaker.rar(new File(root, "pack.rar"), "a.txt", "alpha", "docs", null, "docs/b.txt", "beta");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("pack.rar");
		run.choose("Unzip");
		assertTrue(run.dialog() instanceof UnZipDialog);
		run.tap(R.id.fileExplorer_unZip_sure);
		run.waitFor(() -> shown(UnRarDialog.class));
		run.waitFor(() -> !shownNow(UnRarDialog.class) && !run.loading());

		assertEquals("alpha", read(new File(root, "a.txt")));
		assertEquals("beta", read(new File(root, "docs/b.txt")));
	}
}
