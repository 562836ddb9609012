/*
 * Checks where the top apps entry screen sends the user: the network tip on first run, then home
 * once the tip is dismissed, and the network screen when there is no active network. It also
 * checks that the network screen's buttons open the system settings and, while still offline,
 * route back to the network screen.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.TopApps;
import com.cylaria.ALovePhone.topApps.TopAppsPrefs;
import com.cylaria.ALovePhone.topApps.TopApps_Home;
import com.cylaria.ALovePhone.topApps.tipNetwork.TopApps_NetWork;
import com.cylaria.ALovePhone.topApps.tipNetwork.TopApps_TipNetwork;
import com.cylaria.ALovePhone.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Each call builds a new entry activity, so every route reflects the current prefs and
	 * connectivity.
	 */
	private static String route() {
		return next(Robolectric.buildActivity(TopApps.class).setup().get());
	}

	@Test
	public void firstRunTipsThenOnlineGoesHomeAndOfflineToTheNetworkScreen() {
		assertEquals(TopApps_TipNetwork.class.getName(), route());

		TopApps_TipNetwork tip = Robolectric.buildActivity(TopApps_TipNetwork.class).setup().get();
		Touch.tap(tip.findViewById(R.id.topapps_tip_notip));
		assertEquals(TopApps_Home.class.getName(), next(tip));
		// Dismissing the tip is what clears the first-run flag, which is why the next route goes
		// home.
		assertFalse(new TopAppsPrefs(tip).isFirstRun());
		assertEquals(TopApps_Home.class.getName(), route());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the test makes the device offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(TopApps_NetWork.class.getName(), route());

		TopApps_NetWork offline = Robolectric.buildActivity(TopApps_NetWork.class).setup().get();
		Touch.tap(offline.findViewById(R.id.topapps_network_set));
		Intent settings = shadowOf(offline).getNextStartedActivity();
		assertEquals("com.android.settings.Settings", settings.getComponent().getClassName());
		Touch.tap(offline.findViewById(R.id.topapps_network_retry));
		// With the network still absent, retry starts the network screen again.
		assertEquals(TopApps_NetWork.class.getName(), next(offline));
	}
}
