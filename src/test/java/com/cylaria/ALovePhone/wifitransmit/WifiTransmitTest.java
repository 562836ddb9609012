/*
 * Drives the Wi-Fi transmit screen under Robolectric and talks to the HTTP server it starts on
 * port 8888, over loopback from the test thread. Each test opens the screen through open(), which
 * can first give the Wi-Fi service a connection with an address, and running() then taps the
 * control and waits for the address panel. The web folder and the SD test folder are removed
 * before each test. After each test the screen is destroyed and the test waits for notifications
 * to clear, so a server or notice from one test does not reach the next.
 */
package com.cylaria.ALovePhone.wifitransmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.ALovePhone.Touch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiTransmitTest {

	/**
	 * The app's web folder. The start test checks that files such as WEB-INF/web.xml appear here,
	 * and removing it before each test means they must have been copied during that test.
	 */
	private static final File WEB = new File("/data/data/com.cylaria.ALovePhone/web");
	/**
	 * Scratch folder on the SD card for the browse, paste and upload tests; the server serves it
	 * under the URL path /sdcard/wifitransmit-test.
	 */
	private static final File SD = new File("/mnt/sdcard/wifitransmit-test");
	/**
	 * Holds the screen a test opened so closeScreen can tear it down; it is null when no screen
	 * was opened or when the test already destroyed it.
	 */
	private ActivityController<WifiTransmit> controller;

	/**
	 * Reverse path order puts every entry before its parent (web/images/x.png, then web/images,
	 * then web), because File.delete fails on a non-empty folder. A missing folder is left alone,
	 * and failed deletes are ignored.
	 */
	static void delete(File dir) throws Exception {
		if (!dir.exists()) return;
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	@Before
	public void freshPhone() throws Exception {
		delete(WEB);
		delete(SD);
	}

	@After
	public void closeScreen() throws Exception {
		// Destroying the screen stops a running server. The stop notice is cancelled a second later,
		// and posted notifications are shared between tests, so wait for that before the next test.
		if (controller != null) controller.pause().stop().destroy();
		NotificationManager notices = (NotificationManager) Phone.context().getSystemService(Context.NOTIFICATION_SERVICE);
		Phone.await(() -> shadowOf(notices).getAllNotifications().isEmpty());
		delete(SD);
	}

	private WifiTransmit open(boolean wifi) throws Exception {
		if (wifi) {
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
			shadowOf(info).setSSID("HomeNet");
			shadowOf((WifiManager) Phone.context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		}
		controller = Robolectric.buildActivity(WifiTransmit.class).setup();
		return controller.get();
	}

	static String get(String path) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8888" + path).openConnection();
		try (InputStream in = http.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Collects every byte and decodes UTF-8 only at the end. A status of 400 or more makes
			// getInputStream throw, and a stopped server gives ConnectException.
			for (int n; (n = in.read()) != -1;) out.write(n);
			return out.toString("UTF-8");
		}
	}

	/** Posts a form the way the web page does: the folder field, then one file. */
	static void post(String path, String folder, String fileName, String content) throws Exception {
		// Boundary between parts; the test contents never contain it.
		String b = "----wifitransmit";
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8888" + path).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		// Builds the folder part (uploadFilePath), then the file part (uploadFile with its
		// filename), and ends with the closing boundary and "--". Every line ends in CRLF and a
		// blank line separates headers from content.
		String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"uploadFilePath\"\r\n\r\n" + folder + "\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"uploadFile\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n" + content + "\r\n--" + b + "--\r\n";
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the status sends the request. The upload outside the SD card also gets 200, so
		// the status alone does not show that a file was written.
		assertEquals(200, http.getResponseCode());
	}

	private WifiTransmit running() throws Exception {
		final WifiTransmit screen = open(true);
		Touch.tap(screen.findViewById(R.id.wifiTransmit_control));
		// The start happens off the tap, so the test waits until the panel shows before any
		// request.
		Phone.await(() -> screen.findViewById(R.id.wifiTransmit_panel).getVisibility() == View.VISIBLE);
		return screen;
	}

	@Test
	public void startsTheServerWithTheWebFilesAndStopsIt() throws Exception {
		WifiTransmit screen = running();
		// The Wi-Fi address from open(true) joined with the server's port.
		assertEquals("http://192.168.1.20:8888", ((TextView) screen.findViewById(R.id.wifiTransmit_panel_address)).getText().toString());
		assertTrue(new File(WEB, "WEB-INF/web.xml").exists());
		assertTrue(new File(WEB, "images/fileExplorer_img/MIME/mime_folder.png").exists());
		assertTrue(get("/").contains("Upload files"));
		NotificationManager notices = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notice is posted while the server runs.
		assertEquals(1, shadowOf(notices).getAllNotifications().size());

		// A second tap stops the server; the control label is back right after the tap, and new
		// connections are refused.
		Touch.tap(screen.findViewById(R.id.wifiTransmit_control));
		assertEquals("Start service", ((TextView) screen.findViewById(R.id.wifiTransmit_control_name)).getText().toString());
		// Only ConnectException counts as stopped. A successful get fails the test, and other IO
		// errors propagate.
		try {
			get("/");
			throw new AssertionError("server still answers");
		} catch (ConnectException stopped) {
		}
	}

	/** With the port taken the start fails, and the screen goes back to idle with no notice. */
	@Test
	public void aFailedStartLeavesTheScreenIdle() throws Exception {
		// Holding port 8888 makes the server's bind fail; the socket is released when the block
		// ends.
		try (ServerSocket taken = new ServerSocket(8888)) {
			WifiTransmit screen = open(true);
			Touch.tap(screen.findViewById(R.id.wifiTransmit_control));
			// The control icon going back to icon_stop marks that the failed start has been
			// handled.
			Phone.await(() -> WifiTransmit.iconState == R.drawable.icon_stop);
			assertEquals(View.GONE, screen.findViewById(R.id.wifiTransmit_panel).getVisibility());
			NotificationManager notices = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
			assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
		}
	}

	/** Leaving the screen while the server starts stops the server once it is up, with no notice. */
	@Test
	public void leavingWhileStartingStopsTheServer() throws Exception {
		WifiTransmit screen = open(true);
		Touch.press(screen.findViewById(R.id.wifiTransmit_control));
		screen.finish();
		// The screen is finished and destroyed straight after the press, without waiting for the
		// start.
		controller.pause().stop().destroy();
		// Cleared so closeScreen does not destroy the screen a second time.
		controller = null;
		// Waits until no ServerStartThread is alive, then idles the main looper so whatever that
		// thread posted runs before the server is probed.
		Phone.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ServerStartThread));
		ShadowLooper.idleMainLooper();
		try {
			get("/");
			throw new AssertionError("server still answers");
		} catch (ConnectException stopped) {
		}
	}

	@Test
	public void opensWifiSettingsWithoutAnAddress() throws Exception {
		WifiTransmit screen = open(false);
		Touch.tap(screen.findViewById(R.id.wifiTransmit_control));
		// With no address, the tap opens the system settings screen instead of starting the
		// server.
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.settings.Settings", settings.getComponent().getClassName());
	}

	@Test
	public void browsesDownloadsAndChangesFilesFromABrowser() throws Exception {
		running();
		assertTrue(new File(SD, "sub").mkdirs());
		Files.write(new File(SD, "a.txt").toPath(), "hello".getBytes());
		Files.write(new File(SD, "c.txt").toPath(), "see".getBytes());
		String dir = SD.getPath();

		assertEquals("hello", get("/sdcard/wifitransmit-test/a.txt"));
		// Browsing sets the current folder. The rename, create and delete requests that follow
		// carry only names, so they act in the folder browsed last.
		String page = get("/fileExplorer_inner?action=brower&path=" + dir);
		// The listing shows the name together with a text icon for a.txt and a folder icon for
		// sub.
		assertTrue(page.contains("a.txt") && page.contains("mime_text.png") && page.contains("mime_folder.png"));
		get("/fileExplorer_inner?action=rename&oldName=a.txt&newName=b.txt");
		get("/fileExplorer_inner?action=create&folderName=new");
		get("/fileExplorer_inner?action=delete&fileName=new");
		get("/fileExplorer_inner?action=create&folderName=../escaped");
		// A folder name containing ".." must not create anything beside the test folder.
		assertFalse(new File(SD.getParentFile(), "escaped").exists());
		// A browse path that climbs out with ".." must not list the contents of /etc.
		assertFalse(get("/fileExplorer_inner?action=brower&path=" + dir + "/../../../etc").contains("passwd"));
		get("/fileExplorer_inner?action=brower&path=" + dir + "/sub");
		get("/fileExplorer_inner?action=copyPaste&actionFile=" + dir + "/b.txt");
		get("/fileExplorer_inner?action=cutPaste&actionFile=" + dir + "/c.txt");
		// After browsing into sub, copyPaste puts a copy of b.txt there with the same content and
		// keeps the source, while cutPaste moves c.txt there.
		assertEquals("hello", new String(Files.readAllBytes(new File(SD, "sub/b.txt").toPath())));
		assertTrue(new File(SD, "b.txt").exists() && new File(SD, "sub/c.txt").exists());
		// a.txt is gone after the rename, c.txt after the cut, and "new" after its delete.
		assertFalse(new File(SD, "a.txt").exists() || new File(SD, "c.txt").exists() || new File(SD, "new").exists());
	}

	/** A folder whose inner file is already at the target is not moved whole, so its source stays. */
	@Test
	public void cutPasteKeepsAFolderThatCouldNotBeCopiedWhole() throws Exception {
		running();
		// Cutting d into t meets an x.txt already at t/d/sub, holding "old" against "new".
		assertTrue(new File(SD, "d/sub").mkdirs() && new File(SD, "t/d/sub").mkdirs());
		Files.write(new File(SD, "d/sub/x.txt").toPath(), "new".getBytes());
		Files.write(new File(SD, "t/d/sub/x.txt").toPath(), "old".getBytes());
		get("/fileExplorer_inner?action=brower&path=" + SD + "/t");
		get("/fileExplorer_inner?action=cutPaste&actionFile=" + SD + "/d");
		// The source file keeps "new", so d was neither moved whole nor deleted.
		assertEquals("new", new String(Files.readAllBytes(new File(SD, "d/sub/x.txt").toPath())));
	}

	@Test
	public void uploadsFilesAndInstallsAnApk() throws Exception {
		WifiTransmit screen = running();
		assertTrue(SD.mkdirs());
		// The file part's content is written into the folder named by the uploadFilePath field.
		post("/fileExplorer_upload", SD.getPath(), "notes.txt", "uploaded");
		assertEquals("uploaded", new String(Files.readAllBytes(new File(SD, "notes.txt").toPath())));
		File outside = Files.createTempDirectory("outside").toFile();
		// A folder outside the SD card gets a 200 reply but no file.
		post("/fileExplorer_upload", outside.getPath(), "notes.txt", "uploaded");
		assertFalse(new File(outside, "notes.txt").exists());
		// The folder is empty, because nothing was written into it.
		outside.delete();

		// The install upload saves the apk into the folder, then starts an install view with the
		// package MIME type and a file URI to the saved path.
		post("/fileExplorer_install", SD.getPath(), "game.apk", "PK");
		assertTrue(new File(SD, "game.apk").exists());
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + SD.getPath() + "/game.apk", install.getDataString());
	}
}
