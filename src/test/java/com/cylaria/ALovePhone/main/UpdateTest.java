/*
 * Drives the More screen's update check from end to end under Robolectric. checkNow opens More,
 * taps the update entry and then the check-now row, and the app then queries a local server that
 * updateServer starts from a versions file. The check runs on its own thread and shows its dialogs
 * there, so waitForDialog polls the main looper and the latest dialog, and tapOnDialogThread and
 * textOf post their work to the dialog's own handler. The tests cover no network, an equal
 * version, a newer version handed to DownloadService, and a slow server followed by a retry.
 */
package com.cylaria.ALovePhone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.Touch;
import com.cylaria.ALovePhone.more.More;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.StandIn;
import com.cylaria.update.DownloadDialog;
import com.cylaria.update.NewestDialog;
import com.cylaria.update.OvertimeDialog;
import com.cylaria.update.UnlineDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** More's "check now" against the update server's stand-in (stubs/update). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * Holds the versions file that updateServer writes; JUnit creates and deletes the folder
	 * around each test, so both servers in the slow-server test read the same rewritten file.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/** The stand-in, announcing the given release. */
	static StandIn updateServer(File folder, String versionName, String... more) throws Exception {
		File versions = new File(folder, "versions.txt");
		// The file is key=value lines and only versionName varies per test; the other values come
		// back in the assertions, such as the download path and versionCode 2 in DownloadData, and
		// the description whose markup the dialog shows as plain text.
		Files.write(versions.toPath(), ("apkId=20994\napkName=ALovePhone\nversionName=" + versionName + "\nversionCode=2\n"
				+ "downloadPath=http://m.market.example/apk/ALovePhone.apk\npackageName=com.cylaria.ALovePhone\n"
				+ "logoUrl=http://m.market.example/apk/ALovePhone.png\nsoftInfo=2.1 MB\ndescription=Faster <b>file</b> explorer.\n")
				.getBytes("UTF-8"));
		// The arguments are --versions, the file path, then any extra options; with more =
		// {"--delay", "8"} the array has four entries and arraycopy fills slots 2 and 3.
		String[] args = new String[more.length + 2];
		args[0] = "--versions";
		args[1] = versions.getPath();
		System.arraycopy(more, 0, args, 2, more.length);
		return new StandIn("update/server.py", "127.0.0.2", args);
	}

	/** Waits for the check, which runs on its own thread, to show a dialog of the given kind. */
	static <T extends Dialog> T waitForDialog(Class<T> kind) throws Exception {
		// Polls up to 300 times with 100 ms sleeps, about 30 seconds in all, idling the main
		// looper each round so posted UI work runs; a dialog counts only when it is of the wanted
		// class and is showing, so a dialog of another kind is passed over.
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (kind.isInstance(dialog) && dialog.isShowing()) return kind.cast(dialog);
			Thread.sleep(100);
		}
		// The message names whatever dialog was latest, or null, which tells a wrong dialog apart
		// from no dialog at all.
		throw new AssertionError("no " + kind.getSimpleName() + " but " + ShadowDialog.getLatestDialog());
	}

	/**
	 * Presses a view of a dialog the check showed: that dialog lives on the check's own thread,
	 * which gets the touches, as on the device.
	 */
	static void tapOnDialogThread(Dialog dialog, int id) throws Exception {
		// The press is posted to the dialog's thread and waited for; then the main looper is idled
		// so anything the click posted there has run before the caller asserts.
		onDialogThread(dialog, () -> {
			Touch.press(dialog.findViewById(id));
			return null;
		});
		ShadowLooper.idleMainLooper();
	}

	/** Runs on the dialog's thread, once that thread has finished showing it. */
	static <T> T onDialogThread(Dialog dialog, java.util.concurrent.Callable<T> work) throws Exception {
		// The FutureTask lets the test thread block on the result. Posting queues the work behind
		// whatever the dialog's handler already holds, including the showing. get waits at most 5
		// seconds, and it throws ExecutionException if the work fails or TimeoutException if it
		// never runs.
		java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(work);
		dialog.getWindow().getDecorView().getHandler().post(task);
		return task.get(5, java.util.concurrent.TimeUnit.SECONDS);
	}

	/**
	 * Reads the text through onDialogThread, so it sees what the dialog's thread has set.
	 */
	static String textOf(Dialog dialog, int id) throws Exception {
		return onDialogThread(dialog, () -> ((TextView) dialog.findViewById(id)).getText().toString());
	}

	/**
	 * Each call builds a fresh More activity; the second tap goes to the latest dialog, so it
	 * relies on the first tap having opened that dialog on the main thread.
	 */
	private void checkNow() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		Touch.tap(more.findViewById(R.id.more_update));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.update_now_layout));
	}

	@Test
	public void offlineShowsUnline() throws Exception {
		// With no active network the check should reach UnlineDialog, and no server is started.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		checkNow();
		waitForDialog(UnlineDialog.class);
	}

	@Test
	public void sameVersionShowsNewest() throws Exception {
		// try-with-resources stops the server when the block ends, even when the wait fails.
		try (StandIn server = updateServer(folder.getRoot(), "1.0")) {
			checkNow();
			waitForDialog(NewestDialog.class);
		}
	}

	@Test
	public void newerVersionOffersTheDownloadToTheDownloadService() throws Exception {
		try (StandIn server = updateServer(folder.getRoot(), "1.1")) {
			checkNow();
			DownloadDialog dialog = waitForDialog(DownloadDialog.class);
			assertEquals("Version: 1.1", textOf(dialog, R.id.update_edition));
			assertEquals("Faster file explorer.", textOf(dialog, R.id.update_content));

			// The download tap happens while the server is still up; the started-service intent is
			// read after the block, since the shadow application has already recorded it.
			tapOnDialogThread(dialog, R.id.update_now_download_layout);
		}
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(100, service.getIntExtra("download_operation", 0));
		DownloadData data = (DownloadData) service.getSerializableExtra("com.cylaria.AlovePhone.app.downloadData");
		assertEquals("http://m.market.example/apk/ALovePhone.apk", data.getApkDownloadPath());
		assertEquals(Integer.valueOf(2), data.getVersionCode());
	}

	@Test
	public void slowServerShowsOvertimeAndRetryChecksAgain() throws Exception {
		// --delay 8 makes the server answer late enough for the check to give up and show
		// OvertimeDialog.
		try (StandIn slow = updateServer(folder.getRoot(), "1.1", "--delay", "8")) {
			checkNow();
			waitForDialog(OvertimeDialog.class);
		}
		// The slow server is closed and a prompt one is started on the same host before retry is
		// pressed, so the retried check gets version 1.1 and shows DownloadDialog.
		try (StandIn server = updateServer(folder.getRoot(), "1.1")) {
			tapOnDialogThread(ShadowDialog.getLatestDialog(), R.id.update_overtime_retry_layout);
			assertTrue(waitForDialog(DownloadDialog.class).isShowing());
		}
	}
}
