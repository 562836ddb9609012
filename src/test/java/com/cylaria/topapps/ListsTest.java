/*
 * Checks the two catalog screens. The featured list shows the catalog's three apps with Download
 * buttons. A failed first load shows a retry footer whose button loads the page. The necessary
 * list groups its apps under category headers.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.TopApps_AppList;
import com.cylaria.ALovePhone.topApps.necessary.TopApps_Necessary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void featuredListShowsTheCatalogWithDownloadButtons() throws Exception {
		Market market = new Market();
		TopApps_AppList list = Robolectric.buildActivity(TopApps_AppList.class).setup().get();
		final ListView view = list.findViewById(R.id.topapps_list);
		// The null check lets the condition be polled before the list has an adapter.
		market.waitFor("three apps", () -> view.getAdapter() != null && view.getAdapter().getCount() == 3);
		View row = view.getAdapter().getView(1, null, view);
		assertEquals("Weather Now", text(row, R.id.applist_item_appname));
		assertEquals("Today's weather at a glance", text(row, R.id.applist_item_intro));
		assertEquals("Download", text(row, R.id.applist_item_operation_text));
		// Once the list is filled, the loading view must be GONE, not just invisible.
		assertEquals(View.GONE, list.findViewById(R.id.topapps_loading).getVisibility());
	}

	@Test
	public void failedPageOffersRetryThatLoadsIt() throws Exception {
		Market market = new Market();
		// SERVED is the copy the server reads, so moving its list.xml away makes the page request
		// fail while the catalog folder itself stays untouched.
		File list = new File(Market.SERVED, "list.xml");
		File away = new File(Market.SERVED, "list.xml.away");
		assertTrue(list.renameTo(away));
		try {
			TopApps_AppList screen = Robolectric.buildActivity(TopApps_AppList.class).setup().get();
			final View refresh = screen.findViewById(R.id.footer_refresh);
			market.waitFor("the retry footer", () -> refresh.getVisibility() == View.VISIBLE);
			assertEquals("The network is not reachable.", text(refresh, R.id.footer_message_text));
			// The file is put back before the retry so the second request can succeed; the rename
			// in the finally block covers a failure before this point.
			assertTrue(away.renameTo(list));
			screen.findViewById(R.id.footer_btn_refresh).performClick();
			final ListView view = screen.findViewById(R.id.topapps_list);
			market.waitFor("three apps", () -> view.getAdapter().getCount() == 3);
		} finally {
			// If the rename above already ran, this one finds no file and does nothing.
			away.renameTo(list);
		}
	}

	@Test
	public void necessaryListShowsCategoryHeaders() throws Exception {
		Market market = new Market();
		TopApps_Necessary list = Robolectric.buildActivity(TopApps_Necessary.class).setup().get();
		final ListView view = list.findViewById(R.id.topapps_necessary_list);
		market.waitFor("three apps", () -> view.getAdapter() != null && view.getAdapter().getCount() == 3);
		View first = view.getAdapter().getView(0, null, view);
		View second = view.getAdapter().getView(1, null, view);
		View third = view.getAdapter().getView(2, null, view);
		assertEquals("Tools", text(first, R.id.necessary_tag));
		// Row 1 shares row 0's category, so its header is hidden; row 2 starts Games and shows its
		// own header.
		assertEquals(View.GONE, second.findViewById(R.id.necessary_header).getVisibility());
		assertEquals("Games", text(third, R.id.necessary_tag));
		assertEquals("Pocket Chess", text(third, R.id.necessary_appname));
	}
}
