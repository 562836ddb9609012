package com.cylaria.ALovePhone.taskExplorer;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Startup.Startup;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/** Where the device-shell stand-in's pm keeps component states. */
	private static final File STATES = new File("/data/system/components");

	/** The recorded states outlive the test, as on a phone: the next test starts without them. */
	@After
	public void forgetStates() {
		STATES.delete();
	}

	/**
	 * Opens the list for the mode, presses the row's button, waits for su pm to record the new
	 * state and for the emptied list's own text.
	 */
	private static void change(ComponentName receiver, String mode, int value, int button, String word, int empty) throws Exception {
		STATES.delete();
		final Startup screen = Robolectric.buildActivity(Startup.class, new Intent(Phone.context(), Startup.class).putExtra(mode, value)).setup().get();
		final ListView list = screen.findViewById(R.id.taskExplorer_app_list);
		Phone.await(() -> list.getAdapter().getCount() == 1);

		Touch.tap(list.getAdapter().getView(0, null, list).findViewById(button));
		final String line = receiver.flattenToString() + " " + word;
		Phone.await(() -> STATES.exists() && Files.readAllLines(STATES.toPath()).contains(line));
		Phone.await(() -> screen.findViewById(empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void disablesABootReceiverThroughSuPm() throws Exception {
		ComponentName receiver = Phone.installBootApp("com.test.boot", "Boot App");
		change(receiver, "enable", 1, R.id.startup_disable_button, "disabled", R.id.taskExplorer_enable_null);
	}

	@Test
	public void enablesADisabledBootReceiver() throws Exception {
		ComponentName receiver = Phone.installBootApp("com.test.boot", "Boot App");
		Phone.context().getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		change(receiver, "disable", 2, R.id.startup_enable_button, "enabled", R.id.taskExplorer_disable_null);
	}
}
