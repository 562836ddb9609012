/*
 * Checks that a download of the first featured app can be paused from the download manager and
 * later resumed from the list, after the app's download state has been rebuilt from storage. The
 * market server sends each connection's body at a limited rate, so the test can catch the task
 * partway. Market.waitFor keeps the services and the main looper running while each condition is
 * polled. Task 101 follows one app through all three screens, and the finished file is compared
 * byte for byte with the catalog's APK.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.TopApps_AppList;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download.DownloadTask;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Test
	public void downloadPausesAndResumesWhereItStopped() throws Exception {
		Market market = new Market();
		TopApps_AppList list = Robolectric.buildActivity(TopApps_AppList.class).setup().get();
		final ListView view = list.findViewById(R.id.topapps_list);
		market.waitFor("the list", () -> view.getAdapter().getCount() == 3);
		view.getAdapter().getView(0, null, view).findViewById(R.id.applist_item_operation).performClick();
		// The click only asks for the service; running it here is what puts task 101 into the
		// service's task map before the next line reads it.
		market.services.run();
		final DownloadTask task = DownloadService.getDownloadTasks().get(101);
		market.waitFor("the first bytes", () -> task.getDownloadedSize() > 0);

		// the manager's row button pauses it
		Download_Manager manager = Robolectric.buildActivity(Download_Manager.class).setup().get();
		ExpandableListView rows = manager.findViewById(R.id.download_manager_list);
		View downloading = rows.getExpandableListAdapter().getChildView(0, 0, false, null, rows);
		downloading.findViewById(R.id.download_manager_item_operation).performClick();
		// State 4 is what the test waits on as the pause, and it is the state the restored task
		// must report below.
		market.waitFor("the pause", () -> task.getState() == 4);
		// what was fetched is kept in the task's record, part by part
		market.waitFor("the parts stored", () -> {
			// The record holds one length per part, keyed 0 and 1. Their sum must match the task's
			// count, so a resume can start each part where it stopped.
			Map stored = DownloadService.getDownloadDao().getThreadDownloadLengths(101);
			return (Integer) stored.get(0) + (Integer) stored.get(1) == task.getDownloadedSize();
		});
		assertTrue(task.getDownloadedSize() < task.getFileSize());
		assertEquals("Paused", ((TextView) view.getAdapter().getView(0, null, view).findViewById(R.id.applist_item_operation_text)).getText().toString());
		int kept = task.getDownloadedSize();

		// a new process: the list's service restores the task from its record, paused where it stopped
		market = new Market();
		final ListView again = Robolectric.buildActivity(TopApps_AppList.class).setup().get().findViewById(R.id.topapps_list);
		market.waitFor("the restored list", () -> again.getAdapter().getCount() == 3);
		final DownloadTask restored = DownloadService.getDownloadTasks().get(101);
		assertEquals(4, restored.getState());
		assertEquals(kept, restored.getDownloadedSize());

		// the list's button resumes it
		again.getAdapter().getView(0, null, again).findViewById(R.id.applist_item_operation).performClick();
		market.waitFor("the download", () -> restored.getState() == 5);
		File apk = new File(DownloadService.getDownloadDao().getFileDir(101), DownloadService.getDownloadDao().getFileName(101));
		// Equal bytes show that the resumed parts continued at the stored offsets rather than
		// restarting or skipping.
		assertArrayEquals(Files.readAllBytes(new File(Market.CATALOG, "apk/101.apk").toPath()), Files.readAllBytes(apk.toPath()));
		assertEquals(5, DownloadService.getDownloadDao().getStatus(101));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(notifications).getNotification(101);
		assertEquals("Quick Notes", shadowOf(done).getContentTitle());
	}
}
