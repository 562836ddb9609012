package com.cylaria.ALovePhone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cylaria.ALovePhone.Main;
import com.cylaria.StandIn;
import com.cylaria.update.DownloadDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every Main start does against the servers' stand-ins: registration and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainServicesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	private void startMain() {
		Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup();
	}

	@Test
	public void registersOnceOverTwoStarts() throws Exception {
		File log = new File(folder.getRoot(), "posts.log");
		try (StandIn server = new StandIn("register/server.py", "127.0.0.3", "--log", log.getPath())) {
			startMain();
			for (int i = 0; i < 300 && !app.getSharedPreferences("Reg", Context.MODE_PRIVATE).getBoolean("registered", false); i++) {
				Thread.sleep(100);
			}
			startMain();
			Thread.sleep(1000);
		}
		assertEquals(1, Files.readAllLines(log.toPath()).size());
		assertTrue(Files.readAllLines(log.toPath()).get(0).contains("softwarename=com.cylaria.ALovePhone"));
	}

	@Test
	public void checksForUpdatesAtStartByDefault() throws Exception {
		try (StandIn server = UpdateTest.updateServer(folder.getRoot(), "1.1")) {
			startMain();
			DownloadDialog dialog = UpdateTest.waitForDialog(DownloadDialog.class);
			assertEquals("Name: ALovePhone", UpdateTest.textOf(dialog, com.cylaria.ALovePhone.R.id.update_appname));
		}
	}
}
