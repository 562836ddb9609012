package com.cylaria.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cylaria.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void registersOnceAcrossStarts() throws Exception {
		File log = new File(folder.getRoot(), "posts.log");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try (StandIn server = new StandIn("register/server.py", "127.0.0.3", "--log", log.getPath())) {
			for (int start = 0; start < 2; start++) {
				RegisterTask task = new RegisterTask(activity);
				task.start();
				// The 10 s limit keeps a hung task from blocking the test. The second start sees
				// the flag the first one stored.
				task.join(10000);
			}
		}
		// Read after the try block has closed the server, so both starts are covered.
		List<String> posts = Files.readAllLines(log.toPath());
		assertEquals(1, posts.size());
		// Each line begins with the request path. Passing the line as the message prints it if the
		// check fails.
		assertTrue(posts.get(0), posts.get(0).startsWith("/register/reg.php "));
		assertTrue(posts.get(0), posts.get(0).contains("softwarename=com.cylaria.ALovePhone"));
		assertTrue(activity.getSharedPreferences("Reg", Context.MODE_PRIVATE).getBoolean("registered", false));
	}

	@Test
	public void staysUnregisteredWhenTheServerIsDown() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RegisterTask task = new RegisterTask(activity);
		task.start();
		task.join(10000);
		// The default is true here, so only an explicitly stored false passes; a missing key would
		// fail.
		assertFalse(activity.getSharedPreferences("Reg", Context.MODE_PRIVATE).getBoolean("registered", true));
	}
}
