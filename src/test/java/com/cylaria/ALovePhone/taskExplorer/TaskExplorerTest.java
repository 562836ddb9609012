/*
 * Checks the TaskExplorer summary screen: once loading ends, the release, protect, enable and
 * disable counts each show one app, and the kill button ends the running app that can be released.
 * One installed boot app stays enabled and running, another has its receiver disabled, and this
 * app becomes the protected one on the first run.
 */
package com.cylaria.ALovePhone.taskExplorer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExplorerTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void countsTheFourListsAndCleansInOneTap() throws Exception {
		Phone.installBootApp("com.test.boot", "Boot App");
		Phone.context().getPackageManager().setComponentEnabledSetting(Phone.installBootApp("com.test.quiet", "Quiet App"),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		Phone.running("com.test.boot");
		final TaskExplorer screen = Robolectric.buildActivity(TaskExplorer.class).setup().get();
		// The counts fill in the background; the progress bar going away marks the end.
		Phone.await(() -> screen.findViewById(R.id.taskexplorer_progressbar).getVisibility() == View.GONE);

		// The first run protects the app itself; the other running app can be released.
		assertEquals("1", text(screen.getWindow().getDecorView(), R.id.taskexplorer_release_count));
		assertEquals("1", text(screen.getWindow().getDecorView(), R.id.taskexplorer_protect_count));
		assertEquals("1", text(screen.getWindow().getDecorView(), R.id.taskexplorer_enable_count));
		assertEquals("1", text(screen.getWindow().getDecorView(), R.id.taskexplorer_disable_count));

		Touch.tap(screen.findViewById(R.id.taskexplorer_kill));
		ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		// The kill tap ends com.test.boot, the only running app that is not protected.
		assertEquals("com.test.boot", shadowOf(am).getBackgroundPackage());
	}
}
