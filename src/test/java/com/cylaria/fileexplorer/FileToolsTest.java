/*
 * Drives the file explorer through its item menu using ExplorerRun, and checks what each tool
 * leaves behind: on disk, on the Android side, or in the list items. The tools are properties,
 * chmod bits, wallpaper size, the send intent, the shortcut broadcast and picture thumbnails. Each
 * test builds its own folder, either a temporary one or one from ExplorerRun.sdcardFolder, and
 * opens the explorer on it. It then long-presses an item and picks a menu entry by its label.
 * Tests that start background work poll with waitFor before they assert.
 */
package com.cylaria.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.WallpaperManagerShadow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;

/** Properties, permissions, wallpaper, send, home-screen shortcut and thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class FileToolsTest {

	/**
	 * Gives each test a fresh folder and removes it afterwards. Tests use it when the item must
	 * sit outside the sdcard folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a size-by-size square PNG filled with one opaque colour, so both dimensions can be
	 * checked after scaling and the colour after decoding. It returns the same file so callers can
	 * chain it.
	 */
	private static File png(File file, int size) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// loadsThumbnails asserts this exact colour on the thumbnail, so the two values must
		// change together.
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded pixel matches the erase colour exactly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void showsProperties() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "box").mkdir();
		ExplorerRun.write(new File(root, "box/a.txt"), "a");
		new File(root, "box/inner").mkdir();
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("box");
		run.choose("Properties");

		assertEquals("box", run.dialogText(R.id.fileExplorer_att_name));
		// The size field counts the folder's direct children: a.txt as one file and inner as one
		// folder. The format, including the space before the comma, must match exactly.
		assertEquals("1 File ,1 Folder", run.dialogText(R.id.fileExplorer_att_size));
		assertEquals(root.getPath(), run.dialogText(R.id.fileExplorer_att_location));
	}

	/** Outside the sdcard the item menu is FileRootMenuDialog; Permissions runs chmod. */
	@Test
	public void changesPermissions() throws Exception {
		// Starting from rw-r--r--, each tap below flips one bit: user execute on, group write on,
		// other read off. That gives rwxrw----.
		File script = ExplorerRun.write(tmp.newFile("run.sh"), "echo");
		Files.setPosixFilePermissions(script.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		run.longPress("run.sh");
		run.choose("Permissions");
		run.tap(R.id.fileExplorer_root_user_execution);
		run.tap(R.id.fileExplorer_root_group_write);
		run.tap(R.id.fileExplorer_root_other_read);
		run.tap(R.id.fileExplorer_root_sure);
		// The chmod runs while the explorer shows its loading state, so the check waits for that
		// state to clear first.
		run.waitFor(() -> !run.loading());

		assertEquals("rwxrw----", PosixFilePermissions.toString(Files.getPosixFilePermissions(script.toPath())));
	}

	@Test
	public void setsWallpaper() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		png(new File(root, "sea.png"), 40);
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("sea.png");
		run.choose("Set as wallpaper");
		// the progress dialog it shows closes once the wallpaper is set
		ProgressDialog progress = (ProgressDialog) run.dialog();
		// Both conditions must hold, so the size check sees the final bitmap and not an earlier
		// one.
		run.waitFor(() -> WallpaperManagerShadow.getWallpaper() != null && !progress.isShowing());

		// scaled to cover the wanted 960x800, keeping the square shape
		assertEquals(960, WallpaperManagerShadow.getWallpaper().getWidth());
		// A 40x40 source must cover 960 wide by 800 high. The larger factor, 960/40 = 24, wins
		// over 800/40 = 20, so both sides become 40 × 24 = 960.
		assertEquals(960, WallpaperManagerShadow.getWallpaper().getHeight());
	}

	@Test
	public void sendsFile() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		File text = ExplorerRun.write(new File(root, "letter.txt"), "dear");
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("letter.txt");
		run.choose("Send");

		// The explorer starts a chooser rather than the send itself, so the ACTION_SEND intent is
		// read from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(run.explorer).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("file://" + text.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertEquals("text/plain", send.getType());
	}

	/** The shortcut opens Main with the folder in "shortcut_path", which Main hands back to the explorer. */
	@Test
	public void addsHomeScreenShortcutToFolder() throws Exception {
		File root = ExplorerRun.sdcardFolder();
		new File(root, "camera").mkdir();
		ExplorerRun run = new ExplorerRun(root);

		run.longPress("camera");
		run.choose("Add shortcut to home screen");

		// the last broadcast (the battery's sticky one came first, at start)
		List<Intent> sent = shadowOf((Application) run.explorer.getApplicationContext()).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("camera", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.cylaria.ALovePhone.Main", target.getComponent().getClassName());
		assertEquals(new File(root, "camera").getPath(), target.getStringExtra("shortcut_path"));
		// Only the presence of the icon resource is checked, not which icon it is.
		assertNotNull(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
	}

	/** Pictures get their own scaled-down image in place of the type icon. */
	@Test
	public void loadsThumbnails() throws Exception {
		png(new File(tmp.getRoot(), "dot.png"), 20);
		ExplorerRun.write(new File(tmp.getRoot(), "plain.txt"), "t");
		ExplorerRun run = new ExplorerRun(tmp.getRoot());

		// The item is looked up by the row position of its name. Its bitmap is filled in later,
		// off the main thread.
		ItemInfo picture = (ItemInfo) run.explorer.getFileList().get(run.position("dot.png"));
		// The wait ends only once a bitmap no wider than the 20-pixel source is set, so the pixel
		// check reads the decoded picture.
		run.waitFor(() -> picture.getBitmap() != null && picture.getBitmap().getWidth() <= 20);
		assertEquals(0xFF3366CC, picture.getBitmap().getPixel(0, 0));
		ItemInfo text = (ItemInfo) run.explorer.getFileList().get(run.position("plain.txt"));
		// For a file that is not a picture, the item's getCount value is compared with the text
		// type icon's drawable id.
		assertEquals(R.drawable.mime_text, text.getCount());
	}
}
