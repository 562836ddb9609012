/*
 * Checks the top apps home screen: its pager has two pages that stay in step with the tab
 * indicator, the header's download view starts the download manager, and destroying the screen
 * leaves no DataInitReceiver registered.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.ALovePhone.topApps.TopApps_Home;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void twoPagesFollowTheIndicatorAndTheHeaderOpensDownloads() throws Exception {
		// The Market is built only for its effects: the server is running and the service's static
		// state is cleared.
		new Market();
		ActivityController<TopApps_Home> controller = Robolectric.buildActivity(TopApps_Home.class).setup();
		TopApps_Home home = controller.get();
		ViewPager pager = home.findViewById(R.id.topapps_viewpager);
		assertEquals(2, pager.getAdapter().getCount());

		ViewGroup tabs = home.findViewById(R.id.topapps_tpi);
		assertTrue(tabs.getChildAt(0).isSelected());
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());

		Touch.tap(home.findViewById(R.id.topapps_download));
		assertEquals(Download_Manager.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// the pages end with the screen, and their receivers with them
		controller.pause().stop().destroy();
		assertEquals(0, Phone.registered("DataInitReceiver"));
	}
}
