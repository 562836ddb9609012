/*
 * Robolectric tests of the system-app list. Each test starts with a fresh shell that has root off,
 * writes a Clock APK under /system/app, registers it as a system package, and opens
 * AppExplorer_System. The tests cover batch uninstall from the bottom bar, the row button that
 * turns root on, uninstall from the item menu through the uninstall screen, and a refused remount
 * of /system. Each one checks whether the APK file and its list row survive.
 */
package com.cylaria.ALovePhone.appExplorer;

import static com.cylaria.ALovePhone.appExplorer.Apps.dialogText;
import static com.cylaria.ALovePhone.appExplorer.Apps.install;
import static com.cylaria.ALovePhone.appExplorer.Apps.position;
import static com.cylaria.ALovePhone.appExplorer.Apps.row;
import static com.cylaria.ALovePhone.appExplorer.Apps.text;
import static com.cylaria.ALovePhone.appExplorer.Apps.waitFor;
import static com.cylaria.ALovePhone.appExplorer.Apps.writeApk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.Touch;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System apps: their APKs lie in the phone's /system/app (stubs/shell/setup makes it). */
@RunWith(RobolectricTestRunner.class)
public class AppExplorerSystemTest {

	private File apk;
	private ShellFileManager shell;
	private AppExplorer_System system;
	private ListView list;

	@Before
	public void startWithClockInstalled() throws Exception {
		// freshShell puts a new ShellFileManager into Main's static appData, so root starts off in
		// every test and the row-button test can see it turn on.
		shell = Apps.freshShell();
		// The nanoTime suffix gives each test a distinct file name under /system/app.
		apk = writeApk(new File("/system/app/Clock" + System.nanoTime() + ".apk"), 2000);
		// 3 << 20 is 3,145,728 bytes of code size, which the row shows as 3.00MB because data and
		// cache are zero.
		install("com.example.clock", "Clock", "4.1", true, apk, 3 << 20, 0, 0);
		system = Robolectric.buildActivity(AppExplorer_System.class).setup().get();
		// Loading runs on worker threads, so the list is read only after the progress bar is gone.
		waitFor(() -> system.getLayout().getProgressBar().getVisibility() == View.GONE);
		list = system.getLayout().getListView();
	}

	@After
	public void removeApk() {
		// Runs after every test, including failed ones, so no Clock APK stays under /system/app.
		apk.delete();
	}

	/** A selected system app is uninstalled with root: its APK is deleted and its row goes. */
	@Test
	public void batchUninstallDeletesTheSelectedSystemApk() throws Exception {
		View row = row(list, "Clock");
		assertEquals("3.00MB", text(row, R.id.appExplorer_size));
		// Ticking the row's choice box brings up the bottom bar that holds the uninstall action.
		row.findViewById(R.id.appExplorer_choice).performClick();
		assertEquals(View.VISIBLE, system.getLayout().getBottomLayout().getVisibility());

		Touch.tap(system.getLayout().getUninstallLayout());
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirmation list holds exactly the one ticked app.
		assertEquals(1, ((ListView) confirm.findViewById(R.id.appexplorer_uninstall_choice_listview)).getAdapter().getCount());
		Touch.tap(confirm.findViewById(R.id.appexplorer_uninstall_choice_sure));

		// The empty text appears only after the single row is removed, which marks the end of the
		// background uninstall.
		waitFor(() -> system.getLayout().getEmptyText().getVisibility() == View.VISIBLE);
		assertFalse(apk.exists());
		assertEquals(-1, position(list, "Clock"));
	}

	/** The row's uninstall button asks for root, switches it on and opens the uninstall screen. */
	@Test
	public void rowButtonSwitchesRootOnAndOpensTheUninstallScreen() throws Exception {
		// Root has to start off so that the later check proves the button turned it on.
		assertFalse(shell.isUseSu());
		row(list, "Clock").findViewById(R.id.appExplorer_button).performClick();

		assertTrue(shell.isUseSu());
		Intent next = shadowOf(system).getNextStartedActivity();
		assertEquals(AppExplorer_Uninstall.class.getName(), next.getComponent().getClassName());
		assertEquals("com.example.clock", next.getStringExtra("apk_id"));
	}

	/** The menu's uninstall opens the uninstall screen, which remounts /system and deletes the APK. */
	@Test
	public void menuUninstallOpensTheScreenThatDeletesTheApk() throws Exception {
		int at = position(list, "Clock");
		// A plain item click opens the action menu, where index 2 is Uninstall.
		list.performItemClick(row(list, "Clock"), at, at);
		ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.appExplorer_menu_list);
		assertEquals("Uninstall", actions.getAdapter().getItem(2));
		actions.performItemClick(null, 2, 2);

		Intent next = shadowOf(system).getNextStartedActivity();
		// The captured intent is fed into a real AppExplorer_Uninstall, so that screen's flow runs
		// inside this test.
		AppExplorer_Uninstall screen = Robolectric.buildActivity(AppExplorer_Uninstall.class, next).setup().get();
		assertEquals("Clock", text(screen.getWindow().getDecorView(), R.id.appExplorer_uninstall_name));
		Touch.tap(screen.findViewById(R.id.appExplorer_uninstall_determine));
		// Two confirmations are needed: the screen's determine button, then the prompt dialog's.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.appExplorer_uninstall_prompt_determine));

		// The prompt text changes only when the worker finishes, so it is polled.
		waitFor(() -> "The app was uninstalled.".equals(dialogText(R.id.appExplorer_uninstall_prompt_text)));
		assertFalse(apk.exists());
		assertEquals(-1, position(list, "Clock"));
	}

	/**
	 * When /system won't remount, the APK stays, and so does its row; the progress closes. The
	 * mount stand-in records remounts in a file: a folder in its place makes each one fail.
	 */
	@Test
	public void aRefusedRemountKeepsTheApp() throws Exception {
		// Resolves the remount record path under TMPDIR, or under /tmp when TMPDIR is unset; any
		// old file there is deleted so that mkdir can succeed.
		File modes = new File(System.getenv().getOrDefault("TMPDIR", "/tmp"), "alovephone-mount-modes");
		modes.delete();
		// If mkdir fails, the remount would not be refused and the test would prove nothing.
		assertTrue(modes.mkdir());
		try {
			row(list, "Clock").findViewById(R.id.appExplorer_button).performClick();
			AppExplorer_Uninstall screen = Robolectric.buildActivity(AppExplorer_Uninstall.class,
					shadowOf(system).getNextStartedActivity()).setup().get();
			Touch.tap(screen.findViewById(R.id.appExplorer_uninstall_determine));
			Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.appExplorer_uninstall_prompt_determine));
			// Appearing in the shown-dialog list proves the uninstall progress opened, and not
			// showing proves it has closed again.
			waitFor(() -> ShadowDialog.getShownDialogs().contains(screen.uninstallingDialog) && !screen.uninstallingDialog.isShowing());
			assertTrue(apk.exists());
			assertTrue(position(list, "Clock") >= 0);
		} finally {
			// A folder must be empty before it can be deleted, so its entries go first; the
			// finally block puts the record path back even when an assertion fails.
			for (File recorded : modes.listFiles()) recorded.delete();
			modes.delete();
		}
	}
}
