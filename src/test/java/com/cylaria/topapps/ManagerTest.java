/*
 * Checks the download manager's completed group. A download started from the necessary list moves
 * from the downloading group to the completed one. The row's menu can then send the APK through a
 * chooser, and after confirmation it deletes both the file and the record. Group 0 holds downloads
 * in progress and group 1 holds completed ones; task 101 is the necessary list's first app.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.topApps.necessary.TopApps_Necessary;
import com.cylaria.ALovePhone.Touch;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void completedDownloadIsListedSentAndDeleted() throws Exception {
		Market market = new Market();
		TopApps_Necessary necessary = Robolectric.buildActivity(TopApps_Necessary.class).setup().get();
		final ListView rows = necessary.findViewById(R.id.topapps_necessary_list);
		market.waitFor("the list", () -> rows.getAdapter().getCount() == 3);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.necessary_operation).performClick();
		market.waitFor("the download", () -> DownloadService.getDownloadDao().isDownloadComplete(101));

		Download_Manager manager = Robolectric.buildActivity(Download_Manager.class).setup().get();
		final ExpandableListView list = manager.findViewById(R.id.download_manager_list);
		final ExpandableListAdapter groups = list.getExpandableListAdapter();
		// Completion in the DAO is checked first; this wait then covers the manager's own refresh,
		// which moves the task out of group 0.
		market.waitFor("the finished task leaving the downloading group", () -> groups.getChildrenCount(0) == 0);
		assertEquals("Completed(1)", text(groups.getGroupView(1, true, null, list), R.id.download_manager_item_header));
		View row = groups.getChildView(1, 0, true, null, list);
		assertEquals("Quick Notes", text(row, R.id.download_manager_item_name));
		assertEquals("Install", text(row, R.id.download_manager_item_operation_text));

		// the row's menu: send, then delete
		list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("Quick Notes", text(menu.findViewById(R.id.download_completed_menu_name).getRootView(), R.id.download_completed_menu_name));
		Touch.tap(menu.findViewById(R.id.download_completed_menu_send));
		Intent chooser = shadowOf(manager).getNextStartedActivity();
		// The started activity is a chooser, and the send intent it offers is in its EXTRA_INTENT
		// extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());

		// The path is read before deleting, because afterwards the DAO no longer holds task 101 to
		// name it.
		File apk = new File(DownloadService.getDownloadDao().getFileDir(101), DownloadService.getDownloadDao().getFileName(101));
		list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		// Delete asks for confirmation in a second dialog, so the latest dialog is fetched again
		// to reach the confirm button.
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.download_completed_menu_delete));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.download_completed_delete_sure));
		market.waitFor("the refresh", () -> groups.getChildrenCount(1) == 0);
		assertFalse(apk.exists());
		assertFalse(DownloadService.getDownloadDao().hasTask(101));
	}
}
