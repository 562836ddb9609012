/*
 * Robolectric tests for the archive browser. Each test builds a real zip or rar in a temporary
 * folder and opens the activity on it with ACTION_VIEW. It then walks the tree by clicking folders
 * and the level-up button, and extracts into the folder that holds the archive. List titles come
 * from FileItem and keep the full path inside the archive, so a child of docs reads "docs/sub/".
 * Extraction finishes after the tap returns, so its results are awaited with NotePadTest.waitFor.
 */
package com.cylaria.archview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.PackExplorer;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PackExplorerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Written as the app's own zipper writes (Ant, GBK names, no UTF-8 flag); a null text makes a folder. */
	static File zip(File file, String... namesAndTexts) throws Exception {
		// Ant's ZipOutputStream is used rather than java.util.zip because it lets the entry names
		// be written in a chosen encoding.
		try (org.apache.tools.zip.ZipOutputStream out = new org.apache.tools.zip.ZipOutputStream(new FileOutputStream(file))) {
			// Names are stored as GBK bytes, so "docs/说明.txt" only shows correctly if the explorer
			// decodes entry names as GBK.
			out.setEncoding("GBK");
			// Arguments come as name and text pairs; an odd count throws
			// ArrayIndexOutOfBoundsException when the missing text is read.
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new org.apache.tools.zip.ZipEntry(namesAndTexts[i]));
				// Contents are always UTF-8 whatever the name encoding, which matches read below.
				if (namesAndTexts[i + 1] != null)
					out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
				out.closeEntry();
			}
		}
		return file;
	}

	/**
	 * Casts each adapter item to FileItem; any other item type throws ClassCastException.
	 */
	static List<String> shown(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((FileItem) list.getAdapter().getItem(i)).getTitle());
		return names;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** Opening a .zip browses it as a tree (into a folder and back up), and extracts the selection next to the archive, asking before it replaces. */
	@Test
	public void browsesAndExtractsZip() throws Exception {
		File dir = tmp.newFolder("sd");
		// The archive has two top-level entries, readme.txt and docs/. A second readme.txt sits
		// deeper, under docs/sub, and must not show at the top.
		File archive = zip(new File(dir, "t.zip"), "readme.txt", "hello\n", "docs/", null, "docs/说明.txt", "AAA",
				"docs/sub/", null, "docs/sub/b.txt", "BBB", "docs/sub/readme.txt", "inner");
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(archive), "application/zip");
		PackExplorer pack = Robolectric.buildActivity(PackExplorer.class, view).setup().get();
		ListView list = pack.findViewById(R.id.packExplorer_fileListView);
		NotePadTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Entries keep the order they have in the archive: the file before the folder.
		assertEquals(List.of("readme.txt", "docs/"), shown(list));

		int docs = shown(list).indexOf("docs/");
		// The folder opens synchronously, since the list is checked on the next line with no wait.
		list.performItemClick(null, docs, docs);
		assertEquals(List.of("docs/说明.txt", "docs/sub/"), shown(list));
		assertEquals("docs/", ((TextView) pack.findViewById(R.id.packExplorer_addressbar_path)).getText().toString());
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_levelup));
		NotePadTest.waitFor(() -> shown(list).size() == 2 && shown(list).contains("readme.txt"));

		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_choice));
		// Builds the row views, so the readme row's tick box can be clicked. getChildAt matches
		// the adapter position because the rows start at position 0.
		shadowOf(list).populateItems();
		list.getChildAt(shown(list).indexOf("readme.txt")).findViewById(R.id.packexplorer_list_choice).performClick();
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_unZip));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.packExplorer_unZip_sure));
		NotePadTest.waitFor(() -> new File(dir, "readme.txt").exists() && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new File(dir, "readme.txt").exists());
		// Only the ticked file is extracted; the folder stays in the archive.
		assertTrue(!new File(dir, "docs").exists());
		// Deleting the extracted file keeps the next full extraction from stopping at a replace
		// prompt.
		new File(dir, "readme.txt").delete();

		// A second tap on the choice button leaves choice mode, and the extraction below then
		// takes the whole archive, as the three files checked after it show.
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_choice));
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_unZip));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.packExplorer_unZip_sure));
		NotePadTest.waitFor(() -> new File(dir, "docs/sub/b.txt").exists() && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("hello\n", read(new File(dir, "readme.txt")));
		assertEquals("AAA", read(new File(dir, "docs/说明.txt")));
		assertEquals("BBB", read(new File(dir, "docs/sub/b.txt")));

		// The changed readme.txt beside the archive makes the third extraction ask before
		// replacing it.
		Files.write(new File(dir, "readme.txt").toPath(), "changed".getBytes());
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_unZip));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.packExplorer_unZip_sure));
		// Waits until the latest dialog holds the replace confirm button.
		NotePadTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fileExplorer_cover_sure) != null);
		Dialog cover = ShadowDialog.getLatestDialog();
		assertTrue(cover.isShowing());
		Touch.tap(cover.findViewById(R.id.fileExplorer_cover_sure));
		NotePadTest.waitFor(() -> "hello\n".equals(readQuietly(new File(dir, "readme.txt"))));
		assertEquals("hello\n", read(new File(dir, "readme.txt")));
	}

	/** Opening a .rar lists it the same way and extracts the selection with junrar. */
	@Test
	public void browsesAndExtractsRar() throws Exception {
		File dir = tmp.newFolder("sd");
		// The folder is listed first and named without a slash; the browser still shows it as
		// "docs/".
		File archive = RarMaker.rar(new File(dir, "t.rar"), "docs", null, "docs/a.txt", "AAA", "readme.txt", "hello\n");
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(archive), "application/rar");
		PackExplorer pack = Robolectric.buildActivity(PackExplorer.class, view).setup().get();
		ListView list = pack.findViewById(R.id.packExplorer_fileListView);
		NotePadTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(List.of("docs/", "readme.txt"), shown(list));
		int docs = shown(list).indexOf("docs/");
		list.performItemClick(null, docs, docs);
		assertEquals(List.of("docs/a.txt"), shown(list));
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_levelup));
		NotePadTest.waitFor(() -> shown(list).size() == 2);

		// With nothing ticked, extraction takes every entry.
		Touch.tap(pack.findViewById(R.id.packExplorer_toolbar_unZip));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.packExplorer_unZip_sure));
		NotePadTest.waitFor(() -> new File(dir, "docs/a.txt").exists() && new File(dir, "readme.txt").exists());
		assertEquals("hello\n", read(new File(dir, "readme.txt")));
		assertEquals("AAA", read(new File(dir, "docs/a.txt")));
	}

	/**
	 * Returns null on error; "hello\n".equals(null) is false, so waitFor keeps polling.
	 */
	static String readQuietly(File f) {
		try {
			return read(f);
		} catch (Exception e) {
			return null;
		}
	}
}
