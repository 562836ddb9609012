/*
 * Tests of APKManager opened with uninstalled=2. Before each test, aapt builds a minimal
 * Sample.apk for package com.example.sample, version 3.0, into Download on external storage. The
 * tests check the listed row, the install intent from its button, deletion through the item menu,
 * that every APK is listed whichever scanning thread has finished, and that a package-added
 * broadcast drops the APK.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.ALovePhone.appExplorer.Apps;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * APK manager (AppExplorer's "uninstalled" row: APKManager with uninstalled=2): an APK built for
 * the run on the mounted volume is found, listed, handed to the installer from its row, and
 * deleted through its item menu.
 */
@RunWith(RobolectricTestRunner.class)
public class APKManagerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set in setup; the first test expects the screen to delete this file.
	 */
	private File apk;

	@Before
	public void putApkOnVolume() throws Exception {
		File volume = Environment.getExternalStorageDirectory();
		// The manifest supplies the package name and version that the row check and the broadcast
		// test rely on.
		File manifest = tmp.newFile("AndroidManifest.xml");
		try (FileWriter out = new FileWriter(manifest)) {
			out.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.sample\""
					+ " android:versionCode=\"3\" android:versionName=\"3.0\"><application/></manifest>");
		}
		apk = new File(volume, "Download/Sample.apk");
		apk.getParentFile().mkdirs();
		// aapt packages the manifest against the platform framework-res.apk into the APK; -f
		// overwrites a file left by an earlier run.
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		// A nonzero exit means there is no usable APK, so setup fails here rather than inside a
		// test.
		assertEquals(0, aapt.waitFor());
	}

	@Test
	public void listsApkInstallsFromRowAndDeletesFromMenu() throws Exception {
		APKManager screen = Robolectric.buildActivity(APKManager.class,
				new Intent().putExtra("uninstalled", 2)).setup().get();
		ListView list = screen.findViewById(R.id.appExplorer_install_appLayout_list);
		// The adapter exists only after the scan, and the progress bar must be hidden before the
		// row is used.
		Apps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& screen.findViewById(R.id.appExplorer_install_progressBar).getVisibility() != View.VISIBLE);
		// Laying the list out is what makes getChildAt return real row views.
		Apps.layout(list);
		View row = list.getChildAt(0);
		assertEquals("Sample", ((TextView) row.findViewById(R.id.appExplorer_install_appname)).getText().toString());
		assertEquals("3.0", ((TextView) row.findViewById(R.id.appExplorer_install_versionname)).getText().toString());

		row.findViewById(R.id.appExplorer_install_button).performClick();
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets the file path as the intent's data, together with the APK MIME type.
		assertEquals(apk.getPath(), install.getData().getPath());

		list.performItemClick(row, 0, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = menu.findViewById(R.id.appExplorer_menu_list);
		Apps.layout(items);
		// Index 1 of the item menu is Delete.
		items.performItemClick(items.getChildAt(1), 1, 1); // Delete
		Dialog confirm = ShadowDialog.getLatestDialog();
		Touch.tap(confirm.findViewById(R.id.appexplorer_delete_determine));
		// The file and the list are checked right after the tap, without any waiting.
		assertFalse(apk.exists());
		assertEquals(0, list.getAdapter().getCount());
		// The latest dialog stays open after the delete.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** APKs found while the list is busy are all listed, by the first scan and from the saved list. */
	@Test
	public void everyApkFoundWhileTheListIsBusyIsListed() throws Exception {
		// Two copies give three APKs with the same package, so each pass expects a count of 3.
		for (String copy : new String[] { "Sample2.apk", "Sample3.apk" })
			java.nio.file.Files.copy(apk.toPath(), new File(apk.getParentFile(), copy).toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Each pass reads one worker thread by field name and joins it, first scanThread and then
		// listThread, so the count is checked once that thread has finished.
		for (String scan : new String[] { "scanThread", "listThread" }) {
			org.robolectric.android.controller.ActivityController<APKManager> controller = Robolectric.buildActivity(
					APKManager.class, new Intent().putExtra("uninstalled", 2)).setup();
			((Thread) org.robolectric.util.ReflectionHelpers.getField(controller.get(), scan)).join();
			// Idling runs whatever the joined thread posted to the main looper.
			ShadowLooper.idleMainLooper();
			assertEquals(scan, 3, controller.get().getApkList().size());
			// Each pass tears its activity down, so the next pass starts from a new screen.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void apkLeavesListOnceItsPackageIsAdded() throws Exception {
		org.robolectric.android.controller.ActivityController<APKManager> controller = Robolectric.buildActivity(
				APKManager.class, new Intent().putExtra("uninstalled", 2)).setup();
		ListView list = controller.get().findViewById(R.id.appExplorer_install_appLayout_list);
		Apps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The broadcast arrives while the screen is paused, and the list is checked after resume.
		controller.pause();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
				android.net.Uri.parse("package:com.example.sample")));
		ShadowLooper.idleMainLooper();
		controller.resume();
		assertEquals(0, list.getAdapter().getCount());
		controller.pause().stop().destroy();
		// After destroy, Phone.registered must report no PackageAddedReceiver.
		assertEquals(0, Phone.registered("PackageAddedReceiver"));
	}
}
