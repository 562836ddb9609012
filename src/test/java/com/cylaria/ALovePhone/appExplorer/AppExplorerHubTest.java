/*
 * Registers one user app and one system app in Robolectric's package manager and opens the
 * AppExplorer hub. After its counts load, the test taps each of the ten rows in turn and checks
 * which activity each tap starts, plus the int extras sent by the two APK rows.
 */
package com.cylaria.ALovePhone.appExplorer;

import static com.cylaria.ALovePhone.appExplorer.Apps.install;
import static com.cylaria.ALovePhone.appExplorer.Apps.text;
import static com.cylaria.ALovePhone.appExplorer.Apps.waitFor;
import static com.cylaria.ALovePhone.appExplorer.Apps.writeApk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.Touch;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app explorer's hub: its counts of user and system apps, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class AppExplorerHubTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The hub counts user and system apps, and each row opens its screen. */
	@Test
	public void countsAppsAndOpensEachScreen() throws Exception {
		// Apps.install takes the package, label, version, system flag, APK file, and code, data
		// and cache sizes; only the system flag sends Clock to the system count.
		install("com.example.notes", "Notes", "1.2", false, writeApk(new File(tmp.getRoot(), "notes.apk"), 10), 100, 0, 0);
		install("com.example.clock", "Clock", "4.1", true, writeApk(new File(tmp.getRoot(), "clock.apk"), 10), 100, 0, 0);
		AppExplorer hub = Robolectric.buildActivity(AppExplorer.class).setup().get();
		// The counts come from worker threads; the progress bar turning GONE is the sign that they
		// have arrived.
		waitFor(() -> hub.findViewById(R.id.appexplorer_progressbar).getVisibility() == View.GONE);

		View root = hub.getWindow().getDecorView();
		assertEquals("(2)", text(root, R.id.appexplorer_user_count)); // Notes and the app itself
		assertEquals("(1)", text(root, R.id.appexplorer_sys_count));

		int[] rows = { R.id.appexplorer_user, R.id.appexplorer_sys, R.id.appexplorer_installed,
				R.id.appexplorer_uninstalled, R.id.appexplorer_phone, R.id.appexplorer_sdcard,
				R.id.appexplorer_notmove, R.id.appexplorer_appcache, R.id.appexplorer_recommend,
				R.id.appexplorer_necessary };
		// screens[i] is the class that rows[i] starts, relative to the app package, so the two
		// arrays must keep the same length and order.
		String[] screens = { "appExplorer.AppExplorer_User", "appExplorer.AppExplorer_System",
				"appExplorer.apkManager.APKManager", "appExplorer.apkManager.APKManager",
				"appExplorer.appStorage.AppStorage_SDcard", "appExplorer.appStorage.AppStorage_Phone",
				"appExplorer.appStorage.AppStorage_NotMove", "appExplorer.appCache.AppCache",
				"topApps.TopApps", "topApps.TopApps" };
		for (int i = 0; i < rows.length; i++) {
			Touch.tap(hub.findViewById(rows[i]));
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by its own tap.
			Intent next = shadowOf(hub).getNextStartedActivity();
			assertEquals("com.cylaria.ALovePhone." + screens[i], next.getComponent().getClassName());
			// Both APK rows open APKManager and differ only in their extras, installed=1 and
			// uninstalled=2; a missing extra reads as 0 and fails.
			if (rows[i] == R.id.appexplorer_installed) assertEquals(1, next.getIntExtra("installed", 0));
			if (rows[i] == R.id.appexplorer_uninstalled) assertEquals(2, next.getIntExtra("uninstalled", 0));
		}
	}
}
