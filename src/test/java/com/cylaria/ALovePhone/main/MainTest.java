/*
 * Launches Main through Robolectric and checks its three-page pager, page indicator, buttons,
 * first-run guide and shortcut broadcast, and what each home-grid item and shortcut extra starts.
 * start lays the decor view out at 320x480 so the pager's pages exist as children. onPage searches
 * each page's view tree in turn. nextStarted drains Robolectric's started-activity queue, skipping
 * Guide. Tests that check a start call nextStarted once beforehand to empty the queue of what Main
 * started at launch. AREAS holds the activities in the grid's item order, which is also the order
 * shortcut extras 1 to 6 select.
 */
package com.cylaria.ALovePhone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.cylaria.ALovePhone.Guide;
import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.Main_PageIndicator_Title;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.Touch;
import com.cylaria.ALovePhone.appExplorer.AppExplorer;
import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.more.More;
import com.cylaria.ALovePhone.more.ShortcutDialog;
import com.cylaria.ALovePhone.profiles.Profiles;
import com.cylaria.ALovePhone.taskExplorer.TaskExplorer;
import com.cylaria.ALovePhone.wifitransmit.WifiTransmit;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Index i is the grid position, and shortcut value i + 1 opens AREAS[i]; for example, shortcut
	 * 3 opens TaskExplorer.
	 */
	private static final Class<?>[] AREAS = { FileExplorer.class, AppExplorer.class, TaskExplorer.class, Profiles.class,
			Backuper.class, WifiTransmit.class };

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The intent is passed to the activity builder so that shortcut extras reach Main as it
	 * starts.
	 */
	private Main start(Intent intent) {
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		// lays the pager's pages out, as the first frame does
		android.view.View root = main.getWindow().getDecorView();
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 480);
		return main;
	}

	/** A view on one of the pages: each page is another activity's window, searched on its own. */
	static android.view.View onPage(Main main, int id) {
		// Returns the first match in pager child order, or null when no page has the id. It is
		// package-visible so QuickToolsTest reuses it.
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			android.view.View view = pager.getChildAt(i).findViewById(id);
			if (view != null) return view;
		}
		return null;
	}

	private Main start() {
		// This is the plain launcher intent, carrying no shortcut extras.
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Started activities since the last call, by class name, skipping Guide. */
	private String nextStarted() {
		Intent next;
		// Each call consumes intents up to and including the first non-Guide one with a component.
		// Intents without a component are skipped and lost, and the method returns null once the
		// queue is empty.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && !next.getComponent().getClassName().equals(Guide.class.getName())) {
				return next.getComponent().getClassName();
			}
		}
		return null;
	}

	@Test
	public void startsWithoutTitleOnTheHomePageOfThree() {
		Main main = start();
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		// There must be exactly three pages, with the current one being the indicator's default.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(Main_PageIndicator_Title.DEFAULT_PAGE, pager.getCurrentItem());
		// the pages: Information, the home grid and the quick tools
		assertTrue(onPage(main, R.id.main_home_grid) != null);
		assertTrue(onPage(main, R.id.expresstools_wlan) != null);
	}

	@Test
	public void indicatorFollowsSwipesAndMovesThePager() {
		Main main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		Main_PageIndicator_Title indicator = (Main_PageIndicator_Title) main.findViewById(R.id.main_tpi);

		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		// a tap on the left third selects the page before the one the indicator shows
		indicator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// With page 2 current, the tap at x = 1 selects 2 − 1 = 1.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void backFinishesAndMoreOpensMore() {
		Main main = start();
		// Drains the launch-time starts so the next assertion sees only what the More button
		// started.
		nextStarted();
		Touch.tap(main.findViewById(R.id.main_more));
		assertEquals(More.class.getName(), nextStarted());
		Touch.tap(main.findViewById(R.id.main_back));
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstRunOpensGuideAndSendsTheShortcutOnce() {
		start();
		Intent guide = shadowOf(app).getNextStartedActivity();
		assertEquals(Guide.class.getName(), guide.getComponent().getClassName());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Exactly one INSTALL_SHORTCUT broadcast may be sent on first run, and its launch intent
		// must target Main.
		assertEquals(1, broadcasts.stream().filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
		Intent launch = broadcasts.stream().filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				.findFirst().get().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		// Clearing the queue means the second start's assertion sees only what that start
		// launched.
		shadowOf(app).clearNextStartedActivities();

		start();
		// nextStartedGuide is used here because nextStarted skips Guide and could never report it.
		assertNull(nextStartedGuide());
	}

	private String nextStartedGuide() {
		// The mirror of nextStarted: it drains the queue until a Guide start and returns its class
		// name, or null.
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(Guide.class.getName())) {
				return Guide.class.getName();
			}
		}
		return null;
	}

	@Test
	public void upgradeStartsAfreshWithTheNewVersion() {
		start();
		// as stored by an older release, versionCode 0
		app.getSharedPreferences("ALovePhone", Context.MODE_PRIVATE).edit().putInt("versionCode", 0).commit();
		shadowOf(app).clearNextStartedActivities();

		// This start reads the stored versionCode 0, which differs from the current one, so Guide
		// shows again and 1 is stored.
		start();
		assertEquals(Guide.class.getName(), nextStartedGuide());
		assertEquals(1, app.getSharedPreferences("ALovePhone", Context.MODE_PRIVATE).getInt("versionCode", 0));
	}

	@Test
	public void homeGridOpensEachArea() {
		Main main = start();
		GridView grid = (GridView) onPage(main, R.id.main_home_grid);
		nextStarted();
		for (int i = 0; i < AREAS.length; i++) {
			// The item is clicked with its child view, using i as both position and id.
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(AREAS[i].getName(), nextStarted());
		}
	}

	@Test
	public void longPressMakesAShortcutToThatArea() {
		Main main = start();
		GridView grid = (GridView) onPage(main, R.id.main_home_grid);
		shadowOf(app).clearBroadcastIntents();

		nextStarted();
		// A finger held on the third item past the long-press timeout, then lifted: only the
		// shortcut dialog shows, the area itself does not open.
		android.view.View item = grid.getChildAt(2);
		// The touch lands at the centre of the third item, in grid coordinates.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling for twice the long-press timeout lets the pending long-press callback run before
		// the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
		// ACTION_UP keeps the same downTime so it ends the same gesture.
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		// The long press consumes the gesture, so lifting the finger starts no activity.
		assertNull(nextStarted());
		ShortcutDialog dialog = (ShortcutDialog) ShadowDialog.getLatestDialog();
		// The third item opens TaskExplorer, and its label is "Task Explorer".
		assertEquals("Task Explorer", ((TextView) dialog.findViewById(R.id.shortcut_text)).getText().toString());
		Touch.tap(dialog.findViewById(R.id.shortcut_create));

		Intent install = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Task Explorer", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		// The shortcut value is 3, that is position 2 + 1, matching the AREAS order.
		assertEquals(3, launch.getIntExtra("shortcut", 0));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void shortcutExtrasOpenTheirArea() {
		// Each pass starts a new Main with shortcut values 1 to 6 and expects AREAS[type − 1] as
		// its first non-Guide start.
		for (int type = 1; type <= AREAS.length; type++) {
			start(new Intent().putExtra("shortcut", type));
			assertEquals(AREAS[type - 1].getName(), nextStarted());
		}
	}

	@Test
	public void shortcutPathOpensFileExplorerThere() {
		start(new Intent().putExtra("shortcut_path", "/sdcard/Music"));
		Intent next;
		// Started activities are drained until FileExplorer, which must receive the path under its
		// own "shortcut" extra.
		do {
			next = shadowOf(app).getNextStartedActivity();
		} while (next != null && !next.getComponent().getClassName().equals(FileExplorer.class.getName()));
		assertEquals("/sdcard/Music", next.getStringExtra("shortcut"));
	}
}
