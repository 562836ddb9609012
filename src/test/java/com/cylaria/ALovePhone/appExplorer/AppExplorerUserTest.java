/*
 * Robolectric tests of the user-app list. Each test registers packages with Apps.install and opens
 * AppExplorer_User through start, which waits for loading to finish. The tests then check row
 * contents and APK backup, updates after package broadcasts, sorting by size with band headers,
 * and batch uninstall through select-all.
 */
package com.cylaria.ALovePhone.appExplorer;

import static com.cylaria.ALovePhone.appExplorer.Apps.dialogText;
import static com.cylaria.ALovePhone.appExplorer.Apps.install;
import static com.cylaria.ALovePhone.appExplorer.Apps.position;
import static com.cylaria.ALovePhone.appExplorer.Apps.row;
import static com.cylaria.ALovePhone.appExplorer.Apps.text;
import static com.cylaria.ALovePhone.appExplorer.Apps.waitFor;
import static com.cylaria.ALovePhone.appExplorer.Apps.writeApk;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppExplorerUserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * keep is an optional one-slot out-parameter: a caller that needs later lifecycle steps passes
	 * an array and receives the controller in it; null skips this.
	 */
	private AppExplorer_User start(ActivityController<AppExplorer_User>[] keep) throws Exception {
		ActivityController<AppExplorer_User> controller = Robolectric.buildActivity(AppExplorer_User.class).setup();
		if (keep != null) keep[0] = controller;
		AppExplorer_User user = controller.get();
		// The progress bar turning GONE means the background load has filled the list.
		waitFor(() -> user.getLayout().getProgressBar().getVisibility() == View.GONE);
		return user;
	}

	/** The list shows the installed app with its size; its menu backs the APK up to the SD card. */
	@Test
	public void listsUserAppWithSizeAndBacksUpItsApk() throws Exception {
		File apk = writeApk(new File(tmp.getRoot(), "notes.apk"), 3000);
		// 2 << 20 code, 1 << 20 data and 512 << 10 cache are 2 MiB, 1 MiB and 0.5 MiB, which add
		// up to the 3.50MB shown in the row.
		install("com.example.notes", "Notes", "1.2", false, apk, 2 << 20, 1 << 20, 512 << 10);
		AppExplorer_User user = start(null);
		ListView list = user.getLayout().getAppList();

		View row = row(list, "Notes");
		assertEquals("3.50MB", text(row, R.id.appExplorer_size));
		// In this list the versionname view shows the package name, not the version.
		assertEquals("com.example.notes", text(row, R.id.appExplorer_versionname));

		int at = position(list, "Notes");
		list.performItemClick(row, at, at);
		ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.appExplorer_menu_list);
		assertEquals("Back up APK", actions.getAdapter().getItem(1));
		actions.performItemClick(null, 1, 1);

		Dialog backup = ShadowDialog.getLatestDialog();
		assertEquals("Notes", text(backup.getWindow().getDecorView(), R.id.appexplorer_backup_appname));
		Touch.tap(backup.findViewById(R.id.appexplorer_backup_determine));
		// The backup is named label_version.apk under ALovePhone/apk on external storage, so this
		// app's copy is Notes_1.2.apk.
		File copy = new File(Environment.getExternalStorageDirectory(), "ALovePhone/apk/Notes_1.2.apk");
		// The prompt text changes only when the copy thread finishes.
		waitFor(() -> "The APK was backed up.".equals(dialogText(R.id.appExplorer_backup_prompt)));
		// A byte-for-byte comparison proves the whole file was copied, because writeApk filled it
		// with byte values that count up and wrap.
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
	}

	/** The list follows a removal and then an install reported by the package broadcasts. */
	@Test
	public void listFollowsRemovalThenInstall() throws Exception {
		install("com.example.notes", "Notes", "1.2", false, writeApk(new File(tmp.getRoot(), "notes.apk"), 10), 100, 0, 0);
		// A one-element array receives the controller from start, so the test can pause, resume
		// and destroy the activity later.
		ActivityController<AppExplorer_User>[] controller = new ActivityController[1];
		AppExplorer_User user = start(controller);
		ListView list = user.getLayout().getAppList();
		assertTrue(position(list, "Notes") >= 0);

		// The package is removed from the shadow package manager before the broadcast, so a reload
		// no longer finds it.
		shadowOf(user.getPackageManager()).removePackage("com.example.notes");
		user.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
		// Idling delivers the broadcast to receivers that run on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// The list is checked only after a pause and resume, so the change may be applied by
		// either the receiver or the resume.
		controller[0].pause().resume();
		assertEquals(-1, position(list, "Notes"));

		install("com.example.maps", "Maps", "3.0", false, writeApk(new File(tmp.getRoot(), "maps.apk"), 10), 100, 0, 0);
		user.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
		shadowOf(Looper.getMainLooper()).idle();
		controller[0].pause().resume();
		assertTrue(position(list, "Maps") >= 0);
		// After destroy, the count for both receiver names must add up to zero.
		controller[0].pause().stop().destroy();
		assertEquals(0, Phone.registered("PackageChangeReceiver") + Phone.registered("PackageChangeReceiver2"));
	}

	/** Sorting by size, largest first, orders the rows and heads each size band. */
	@Test
	public void sortsBySizeInBands() throws Exception {
		// 3 << 20 is 3 MiB and 200 << 10 is 200 KiB, so Notes and Tiny fall into different size
		// bands.
		install("com.example.notes", "Notes", "1.2", false, writeApk(new File(tmp.getRoot(), "notes.apk"), 10), 3 << 20, 0, 0);
		install("com.example.tiny", "Tiny", "0.1", false, writeApk(new File(tmp.getRoot(), "tiny.apk"), 10), 200 << 10, 0, 0);
		AppExplorer_User user = start(null);
		ListView list = user.getLayout().getAppList();

		Touch.tap(user.findViewById(R.id.appexplorer_user_sort));
		// sizedown sorts largest first, which puts Notes at position 0.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.appexplorer_user_sort_sizedown));

		assertEquals(0, position(list, "Notes"));
		assertEquals(1, position(list, "Tiny"));
		View tiny = row(list, "Tiny");
		// Tiny opens its band, so its header is visible and names the band below 1 MB.
		assertEquals(View.VISIBLE, tiny.findViewById(R.id.appExplorer_header).getVisibility());
		assertEquals("Up to 1 MB", text(tiny, R.id.appExplorer_header_text));
	}

	/** Select all, then uninstall: one system uninstall request per app. */
	@Test
	public void selectAllThenUninstallAsksForEachApp() throws Exception {
		install("com.example.notes", "Notes", "1.2", false, writeApk(new File(tmp.getRoot(), "notes.apk"), 10), 100, 0, 0);
		install("com.example.tiny", "Tiny", "0.1", false, writeApk(new File(tmp.getRoot(), "tiny.apk"), 10), 100, 0, 0);
		AppExplorer_User user = start(null);
		ListView list = user.getLayout().getAppList();

		// Ticking one row first brings up the bottom bar; select-all then ticks every row.
		row(list, "Notes").findViewById(R.id.appExplorer_choice).performClick();
		assertEquals(View.VISIBLE, user.getLayout().getBottomLayout().getVisibility());
		Touch.tap(user.findViewById(R.id.appExplorer_user_choice));
		Touch.tap(user.findViewById(R.id.appExplorer_user_uninstall));

		java.util.Set<String> asked = new java.util.HashSet<>();
		// Drains every started intent; each one must be an ACTION_DELETE whose package: URI names
		// one app.
		for (Intent next; (next = shadowOf(user).getNextStartedActivity()) != null; ) {
			assertEquals(Intent.ACTION_DELETE, next.getAction());
			asked.add(next.getData().getSchemeSpecificPart());
		}
		// The expected count is the adapter's, not a fixed 2, because the list may hold other user
		// packages; the Set counts distinct package names.
		assertEquals(list.getAdapter().getCount(), asked.size());
		assertTrue(asked.contains("com.example.notes") && asked.contains("com.example.tiny"));
	}
}
