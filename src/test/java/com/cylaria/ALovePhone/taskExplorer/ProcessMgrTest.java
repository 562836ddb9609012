/*
 * Exercises ProcessMgr, opened in release or protect mode through an int extra, against apps that
 * Phone installs and reports as running, plus one real sleep process named com.test.busy so ps
 * reports memory for it. open waits for the loading view to go away, since the list fills in the
 * background. row and find read AppItems from the adapter, and press taps a button in a freshly
 * inflated row. Ended apps are seen through the ActivityManager shadow's background package, and
 * protection through TaskExplorerDatabase.
 */
package com.cylaria.ALovePhone.taskExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.taskExplorer.processMgr.ProcessMgr;
import com.cylaria.ALovePhone.taskExplorer.processMgr.TaskExplorerDatabase;
import com.cylaria.ALovePhone.Touch;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessMgrTest {

	/**
	 * The real process, started before each test and destroyed after it.
	 */
	private Process busy;

	@Before
	public void runApps() throws Exception {
		// A process on this machine named as the app, so ps reports its memory.
		busy = new ProcessBuilder("bash", "-c", "exec -a com.test.busy sleep 60").start();
		Phone.installBootApp("com.test.busy", "Busy App");
		Phone.installBootApp("com.test.idle", "Idle App");
		// The running list holds this app plus the two installed ones; the first run protects this
		// app, so the release list shows only the two others.
		Phone.running("com.test.busy", "com.test.idle");
	}

	@After
	public void stopApps() {
		busy.destroy();
	}

	static ProcessMgr open(String key, int value) throws Exception {
		Intent intent = new Intent(Phone.context(), ProcessMgr.class).putExtra(key, value);
		final ProcessMgr screen = Robolectric.buildActivity(ProcessMgr.class, intent).setup().get();
		// Phone.await idles the main looper until loading is hidden, failing after 15 seconds.
		Phone.await(() -> screen.findViewById(R.id.taskExplorer_processMgr_loading).getVisibility() == View.GONE);
		return screen;
	}

	static AppItem row(ProcessMgr screen, int position) {
		return (AppItem) screen.getView().getListView().getAdapter().getItem(position);
	}

	@Test
	public void listsRunningAppsWithMemoryAndEndsThemAll() throws Exception {
		ProcessMgr screen = open("release", 1);
		assertEquals(2, screen.getView().getListView().getAdapter().getCount());
		// Row order is not fixed before sorting, so the busy row is picked by package name; only
		// it has a real process, so only it gets a size and a K or M B text, while the idle row
		// reads Unknown.
		AppItem busyRow = row(screen, 0).getDescription().equals("com.test.busy") ? row(screen, 0) : row(screen, 1);
		assertTrue(busyRow.getSize() > 0);
		assertTrue(busyRow.getExtra(), busyRow.getExtra().matches("[0-9.]+[KM]B"));
		assertEquals("Unknown", (busyRow == row(screen, 0) ? row(screen, 1) : row(screen, 0)).getExtra());

		// What the phone reports once both have ended; the screen still lists the two it loaded.
		Phone.running();
		Touch.tap(screen.findViewById(R.id.taskExplorer_processMgr_kill));
		Phone.await(() -> ShadowDialog.getLatestDialog() != null);
		ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("com.test.idle", shadowOf(am).getBackgroundPackage());
		TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.taskExplorer_kill_content);
		// The result dialog reports 2 ended, the rows the screen loaded, even though the phone now
		// reports none running.
		assertTrue(result.getText().toString(), result.getText().toString().startsWith("Ended 2,"));
	}

	private static int find(ProcessMgr screen, String pkg) {
		for (int i = 0; i < screen.getView().getListView().getAdapter().getCount(); i++)
			if (row(screen, i).getDescription().equals(pkg)) return i;
		// Returns -1 when the package has no row; the protect test checks for a row with >= 0.
		return -1;
	}

	private static void press(ProcessMgr screen, String pkg, int button) {
		ListView list = screen.getView().getListView();
		Touch.tap(list.getAdapter().getView(find(screen, pkg), null, list).findViewById(button));
	}

	@Test
	public void protectsAppsInTheDatabaseAndReleasesThem() throws Exception {
		ProcessMgr release = open("release", 1);
		press(release, "com.test.busy", R.id.taskExplorer_protected);
		// The protect list holds two rows once busy joins this app, which the first run stored.
		Phone.await(() -> new TaskExplorerDatabase(Phone.context()).getAll().size() == 2);

		// The first run protected the app itself.
		ProcessMgr protect = open("protect", 2);
		assertTrue(find(protect, Phone.context().getPackageName()) >= 0);
		press(protect, "com.test.busy", R.id.taskExplorer_release);
		ActivityManager am = (ActivityManager) protect.getSystemService(Context.ACTIVITY_SERVICE);
		// Releasing busy from the protect list also ends it, and leaves only this app in the
		// database.
		assertEquals("com.test.busy", shadowOf(am).getBackgroundPackage());
		ArrayList kept = new TaskExplorerDatabase(Phone.context()).getAll();
		assertEquals(1, kept.size());
		assertEquals(Phone.context().getPackageName(), ((AppItem) kept.get(0)).getDescription());
	}

	@Test
	public void sortsBySizeAndOpensTheDetailsOfARow() throws Exception {
		ProcessMgr screen = open("release", 1);
		Touch.tap(screen.findViewById(R.id.taskExplorer_processMgr_sort));
		Dialog sort = ShadowDialog.getLatestDialog();
		// Sorting by size, largest first, puts busy on top; the idle row, which has no measured
		// size, is titled Under 1 MB.
		Touch.tap(sort.findViewById(R.id.appexplorer_user_sort_sizedown));
		assertEquals("com.test.busy", row(screen, 0).getDescription());
		assertEquals("Under 1 MB", row(screen, 1).getTitle());

		ListView list = screen.getView().getListView();
		list.performItemClick(null, 0, 0);
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.taskExplorer_menu_list);
		// Item 2 of the row's menu starts the app details screen, whose intent data names the
		// package.
		menu.performItemClick(null, 2, 2);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals("package:com.test.busy", details.getDataString());
	}
}
