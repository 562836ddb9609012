package com.cylaria.ALovePhone.taskExplorer;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Startup.Startup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/** Where the device-shell stand-in's pm keeps component states. */
	private static final File STATES = new File("/data/system/components");

	@Test
	public void disablesABootReceiverThroughSuPm() throws Exception {
		STATES.delete();
		final ComponentName receiver = Phone.installBootApp("com.test.boot", "Boot App");
		Intent intent = new Intent(Phone.context(), Startup.class).putExtra("enable", 1);
		final Startup screen = Robolectric.buildActivity(Startup.class, intent).setup().get();
		final ListView list = screen.findViewById(R.id.taskExplorer_app_list);
		Phone.await(() -> list.getAdapter().getCount() == 1);

		Phone.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.startup_disable_button));
		final String line = receiver.flattenToString() + " disabled";
		Phone.await(() -> STATES.exists() && Files.readAllLines(STATES.toPath()).contains(line));
		// The system applies what pm asked; the screen then drops the app from the boot list.
		Phone.context().getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Phone.await(() -> screen.findViewById(R.id.taskExplorer_enable_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
