/*
 * Checks that the second featured app, once downloaded, hands its APK to the system installer.
 * Installing the package must then turn the row's button into Open and clear the download's
 * notification. Row 1 corresponds to task 102 and to the package com.example.weathernow.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.TopApps_AppList;
import com.cylaria.ALovePhone.topApps.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

	/**
	 * Builds a new row view on every call, so the label reflects the adapter's current state when
	 * it is polled inside waitFor.
	 */
	private static String button(ListView rows, int position) {
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(R.id.applist_item_operation_text)).getText().toString();
	}

	@Test
	public void downloadedApkInstallsAndTheRowOpensTheApp() throws Exception {
		Market market = new Market();
		TopApps_AppList list = Robolectric.buildActivity(TopApps_AppList.class).setup().get();
		final ListView rows = list.findViewById(R.id.topapps_list);
		market.waitFor("the list", () -> rows.getAdapter().getCount() == 3);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.applist_item_operation).performClick();
		// The label reading Install is the sign the test uses that the download has finished.
		market.waitFor("the install button", () -> "Install".equals(button(rows, 1)));

		rows.getAdapter().getView(1, null, rows).findViewById(R.id.applist_item_operation).performClick();
		Intent installer = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's data must point at the file the DAO recorded for task 102.
		assertEquals(DownloadService.getDownloadDao().getFileName(102), installer.getData().getLastPathSegment());

		// the installer puts the package on the phone, and the system tells the app's PackageReceive
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo weather = new PackageInfo();
		weather.packageName = "com.example.weathernow";
		weather.versionCode = 20;
		weather.versionName = "2.0";
		weather.applicationInfo = new ApplicationInfo();
		weather.applicationInfo.packageName = weather.packageName;
		// After the package is put in the shadow package manager, the added-package broadcast is
		// handed to each receiver matching it, as the system would send it after an install.
		shadowOf(app.getPackageManager()).installPackage(weather);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weathernow"));
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
			receiver.onReceive(app, added);
		}
		market.waitFor("the open button", () -> "Open".equals(button(rows, 1)));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Once the app is installed, the notification for download 102 must be gone.
		assertNull(shadowOf(notifications).getNotification(102));
	}
}
