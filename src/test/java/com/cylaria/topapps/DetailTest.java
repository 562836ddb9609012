/*
 * Opens the app list against a Market instance, clicks the third row, and builds TopApps_Detail
 * from the intent the list started. After checking the shown fields and the screenshot count, it
 * drives the detail's bottom bar through download, pause, resume and cancel. Along the way it
 * watches both the bar's visible layout and the state of the DownloadTask held by DownloadService.
 * Every wait goes through market.waitFor, with a label naming what is awaited.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.TopApps_AppList;
import com.cylaria.ALovePhone.topApps.detail.TopApps_Detail;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheAppAndItsBarDownloadsPausesResumesAndCancels() throws Exception {
		final Market market = new Market();
		TopApps_AppList list = Robolectric.buildActivity(TopApps_AppList.class).setup().get();
		final ListView rows = list.findViewById(R.id.topapps_list);
		market.waitFor("the list", () -> rows.getAdapter().getCount() == 3);
		// Clicks position 2, the third app, with a freshly built row view. The list's click
		// listener starts the detail activity that the next line picks up.
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
		Intent open = shadowOf(list).getNextStartedActivity();

		final TopApps_Detail detail = Robolectric.buildActivity(TopApps_Detail.class, open).setup().get();
		market.waitFor("the detail", () -> detail.findViewById(R.id.topapps_detail_customView).getVisibility() == View.VISIBLE);
		assertEquals("Pocket Chess", text(detail.getWindow().getDecorView(), R.id.topapps_detail_name));
		assertEquals("0.9", text(detail.getWindow().getDecorView(), R.id.topapps_detail_version));
		assertEquals("96 KB", text(detail.getWindow().getDecorView(), R.id.topapps_detail_size));
		assertEquals("Board Games Co", text(detail.getWindow().getDecorView(), R.id.topapps_detail_author));
		assertTrue(text(detail.getWindow().getDecorView(), R.id.topapps_detail_modified).startsWith("2025.12."));
		assertTrue(text(detail.getWindow().getDecorView(), R.id.topapps_detail_introduction).contains("Play chess against the phone"));
		HorizontalScrollView shots = detail.findViewById(R.id.topapps_detail_horizontalscrollview);
		// The scroll view's single child holds one view per screenshot.
		assertEquals(2, ((ViewGroup) shots.getChildAt(0)).getChildCount());

		// the bottom bar: download, pause, resume, cancel
		// the embedded Download_Bottom's window
		final View bar = ((ViewGroup) detail.findViewById(R.id.topapps_detail_button)).getChildAt(1);
		assertEquals("Download", text(bar, R.id.operate1_1_text));
		bar.findViewById(R.id.operate1_1).performClick();
		market.services.run();
		// The task is looked up by app id 103 only after the queued services have run.
		final DownloadTask task = DownloadService.getDownloadTasks().get(103);
		market.waitFor("the progress bar", () -> bar.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
		bar.findViewById(R.id.operate3_1).performClick();
		market.waitFor("the pause", () -> task.getState() == 4 && text(bar, R.id.operate3_1_2).equals("Resume"));
		bar.findViewById(R.id.operate3_1).performClick();
		market.waitFor("the resume", () -> task.getState() == 2 || task.getState() == 3);
		bar.findViewById(R.id.operate3_3).performClick();
		// Cancel must bring back layout1 and remove id 103 from both the stored tasks and the
		// in-memory map.
		market.waitFor("the cancel", () -> bar.findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
		assertFalse(DownloadService.getDownloadDao().hasTask(103));
		assertFalse(DownloadService.getDownloadTasks().containsKey(103));
	}
}
