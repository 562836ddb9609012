/*
 * Runs AppCache against a real cache directory on the host file system. The @Before step writes a
 * 3 KiB file under /data/data/<package>/cache and builds a small zip as the package's APK. It then
 * registers the package with Robolectric's package manager, with a PackageStats whose cacheSize is
 * measured from that directory, and registers the app's own package with size 0. The first test
 * waits for the list to show one row, lays it out, checks the row's name and size, clicks clean,
 * and waits until the directory is empty and the no-cache view shows. The second test checks the
 * adapter's row type on its last row.
 */
package com.cylaria.ALovePhone.appExplorer.appCache;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.appExplorer.Apps;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App cache (AppExplorer's "Appcache" row): an app with a cache made for the run under the
 * device's data path is listed with its size and cleaned from its row through the root shell.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {
	/**
	 * The directory path, the PackageInfo and the PackageStats all use this name, so they must
	 * agree.
	 */
	private static final String PKG = "com.example.cachedapp";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * This path is absolute, outside the TemporaryFolder, so removeCache has to delete it by hand.
	 */
	private File appDir = new File("/data/data/" + PKG);
	/**
	 * Set before any mkdirs, so teardown removes /data only when this run created it.
	 */
	private boolean madeData;

	@Before
	public void makeCache() throws Exception {
		Apps.freshShell();
		// This check must run before the mkdirs below, which would create /data and make it always
		// false.
		madeData = !new File("/data").exists();
		File cache = new File(appDir, "cache");
		// mkdirs returns false when the directory is left over from an earlier run, so isDirectory
		// accepts that case too.
		assertTrue(cache.mkdirs() || cache.isDirectory());
		try (FileOutputStream out = new FileOutputStream(new File(cache, "thumbs.bin"))) {
			// 3 * 1024 = 3072 bytes, which the row is expected to show as "3.00KB".
			out.write(new byte[3 * 1024]);
		}
		File apk = tmp.newFile("cachedapp.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(new byte[16]);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.nonLocalizedLabel = "Cached App";
		// Both source paths point at the zip, so anything that opens the package's APK finds a
		// real file.
		info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir = apk.getPath();
		// The system measures sizes through getPackageSizeInfo; here the measure of the cache made
		// above is what Robolectric's package manager reports.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats(PKG, size(cache)));
		// The app's own package gets a cache size of 0; the test expects only the cached app as a
		// row.
		PackageInfo self = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(self, stats(self.packageName, 0));
	}

	@After
	public void removeCache() {
		// The tree is emptied depth-first because File.delete fails on a non-empty directory.
		deleteTree(appDir);
		// This succeeds only if /data/data is now empty; otherwise delete returns false without
		// throwing.
		new File("/data/data").delete();
		if (madeData) new File("/data").delete();
	}

	@Test
	public void listsAppWithCacheAndCleansItFromItsRow() throws Exception {
		AppCache screen = Robolectric.buildActivity(AppCache.class, new Intent()).setup().get();
		ListView list = screen.findViewById(R.id.appcache_list);
		// The list is still filling when setup returns, so the test polls until it is visible with
		// exactly one row.
		Apps.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
		// A ListView creates its row views only on layout, so getChildAt(0) is null without this
		// measure and layout pass.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("Cached App", ((TextView) row.findViewById(R.id.appcache_name)).getText().toString());
		// 3072 / 1024 = 3.00, shown with two decimals and a KB suffix.
		assertEquals("3.00KB", ((TextView) row.findViewById(R.id.appcache_size)).getText().toString());

		row.findViewById(R.id.appcache_clean).performClick();
		// The clean is expected to finish only after the click returns, so the test waits for both
		// the empty directory and the no-cache view.
		Apps.waitFor(() -> new File(appDir, "cache").list().length == 0
				&& screen.findViewById(R.id.appcache_nocache).getVisibility() == View.VISIBLE);
		// Only the contents are removed; the cache directory itself must remain.
		assertTrue(new File(appDir, "cache").isDirectory());
		// With no app left holding cache, the list is expected to be hidden.
		assertFalse(list.getVisibility() == View.VISIBLE);
	}

	/** The pinned header asks for the type of the last row too, which has no row after it. */
	@Test
	public void lastRowHasAPlainHeader() {
		// The adapter is built with null and never attached to a view; only its item list is used.
		AppCacheAdapter adapter = new AppCacheAdapter(null);
		adapter.setItems(new java.util.ArrayList(java.util.Arrays.asList(new AppInfo(), new AppInfo())));
		// Row 1 is the last of two items, so there is no following item for getRowType to compare
		// against; the expected type is 1.
		assertEquals(1, adapter.getRowType(1));
	}

	private static PackageStats stats(String pkg, long cacheSize) {
		PackageStats stats = new PackageStats(pkg);
		stats.cacheSize = cacheSize;
		return stats;
	}

	/**
	 * Sums file lengths recursively; for the cache made above it gives 3072. It is only called on
	 * an existing directory, where listFiles is not null.
	 */
	private static long size(File dir) {
		long total = 0;
		for (File f : dir.listFiles()) total += f.isDirectory() ? size(f) : f.length();
		return total;
	}

	/**
	 * listFiles returns null for a plain file, which is then just deleted.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) deleteTree(c);
		f.delete();
	}

}
