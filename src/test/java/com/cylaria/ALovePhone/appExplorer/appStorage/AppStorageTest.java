/*
 * Checks the two app-moving screens against packages registered with Robolectric's package
 * manager. The first test registers a package flagged FLAG_EXTERNAL_STORAGE whose source is a
 * small zip in a temporary folder. It drives AppStorage_SDcard through waiting for the one row,
 * checking its name and size, selecting it, tapping move and confirming. It then waits until a
 * file with the APK's name appears under the pm home's data/app and the row is gone. The second
 * test builds an APK with aapt from a manifest that declares installLocation auto, and checks that
 * AppStorage_Phone lists it. The move destination is deleted after each test, as is /data when
 * this run created it.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.Apps;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App storage (AppExplorer's "Phone" row opens AppStorage_SDcard): an app installed on the SD card
 * for the run is listed, selected and moved to the phone with "pm install -r -f" through su.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {
	private static final String PKG = "com.example.onsd";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private File apk;
	/**
	 * The location where the moved copy is expected: <pm home>/data/app/<apk file name>.
	 */
	private File moved;
	/**
	 * True only when mkdirs created /data/data in this run; mkdirs returns false if it already
	 * existed, so existing directories are left alone.
	 */
	private boolean madeData;

	@Before
	public void installOnSd() throws Exception {
		Apps.freshShell();
		// su's root check lists /data, as on a phone.
		madeData = new File("/data/data").mkdirs();
		// nanoTime keeps each run's APK name distinct, so a copy left at the destination by
		// another run cannot satisfy moved.isFile().
		apk = tmp.newFile("onsd-" + System.nanoTime() + ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(new byte[2048]);
		}
		// The pm home is PM_HOME when set, otherwise a fixed subdirectory of TMPDIR, or of /tmp
		// when TMPDIR is unset. For example, with only TMPDIR=/var/tmp set, moved resolves under
		// /var/tmp/.../data/app/onsd-<n>.apk.
		String pmHome = System.getenv("PM_HOME") != null ? System.getenv("PM_HOME")
				: (System.getenv("TMPDIR") != null ? System.getenv("TMPDIR") : "/tmp") + "/pm-standin";
		moved = new File(pmHome + "/data/app/" + apk.getName());
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.versionName = "2.1";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.nonLocalizedLabel = "On SD";
		// This flag marks the app as installed on the SD card, which is what the SD-card screen
		// lists.
		info.applicationInfo.flags = ApplicationInfo.FLAG_EXTERNAL_STORAGE;
		info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// A 48x48 bitmap is registered as the icon so the row has a drawable to show.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setUnbadgedApplicationIcon(PKG,
				new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
						Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
	}

	@After
	public void cleanUp() {
		// delete only returns false if the move never produced the file, so teardown does not
		// fail.
		moved.delete();
		if (madeData) {
			new File("/data/data").delete();
			new File("/data").delete();
		}
	}

	@Test
	public void listsAppOnSdAndMovesItToPhone() throws Exception {
		AppStorage_SDcard screen = Robolectric.buildActivity(AppStorage_SDcard.class).setup().get();
		ListView list = screen.findViewById(R.id.move_app_list);
		Apps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		Apps.layout(list);
		View row = list.getChildAt(0);
		assertEquals("On SD", ((TextView) row.findViewById(R.id.moveapp_item_appname)).getText().toString());
		// The expected text is built from the zip's actual length plus "B", not from a fixed
		// number.
		assertEquals(apk.length() + "B", ((TextView) row.findViewById(R.id.moveapp_item_size)).getText().toString());

		row.findViewById(R.id.moveapp_item_choice).performClick();
		// Selecting a row's choice box is expected to show the bottom bar holding the move button.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.move_app_bottom).getVisibility());
		Touch.tap(screen.findViewById(R.id.move_app_move));
		// The confirm dialog is taken as the most recently shown dialog.
		Dialog confirm = ShadowDialog.getLatestDialog();
		Touch.press(confirm.findViewById(R.id.move_app_choice_sure));

		// the list's rows change on the list's own thread only, not under it while the move runs
		for (int i = 0; i < 3000 && !moved.isFile(); i++) Thread.sleep(10);
		// Polling waits up to 3000 × 10 ms = 30 s for the copy, then one more second. The row must
		// still be there at that point; its removal is expected only during the waitFor below.
		Thread.sleep(1000);
		assertEquals(1, list.getAdapter().getCount());
		Apps.waitFor(() -> list.getAdapter().getCount() == 0 && moved.isFile());
		// Equal lengths show that the whole APK was copied.
		assertEquals(apk.length(), moved.length());
	}

	@Test
	public void phoneScreenListsAppWhoseManifestAllowsSd() throws Exception {
		File manifest = tmp.newFile("AndroidManifest.xml");
		try (java.io.FileWriter out = new java.io.FileWriter(manifest)) {
			// installLocation "auto" is the manifest setting that lets the app live on the SD
			// card.
			out.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.movable\""
					+ " android:installLocation=\"auto\" android:versionCode=\"1\" android:versionName=\"1.0\"><application/></manifest>");
		}
		File movable = new File(tmp.getRoot(), "movable.apk");
		// This needs aapt on the PATH and the framework resources at this path. Asserting exit
		// code 0 makes a failed build stop the test here.
		assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", movable.getPath()).inheritIO().start().waitFor());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.movable";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Movable";
		// Unlike the first test, no FLAG_EXTERNAL_STORAGE is set, so the app counts as on the
		// phone. The screen must find it movable from the APK's manifest.
		info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir = movable.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setUnbadgedApplicationIcon(info.packageName,
				new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
						Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));

		AppStorage_Phone screen = Robolectric.buildActivity(AppStorage_Phone.class).setup().get();
		ListView list = screen.findViewById(R.id.move_app_list);
		Apps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		Apps.layout(list);
		assertEquals("Movable", ((TextView) list.getChildAt(0).findViewById(R.id.moveapp_item_appname)).getText().toString());
	}
}
