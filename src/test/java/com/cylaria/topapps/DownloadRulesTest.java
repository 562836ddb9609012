/*
 * Downloads the first app from the list and deletes the finished file. It then checks that the
 * row's button goes from Install back to Download, and that a second download writes a file
 * byte-identical to the catalog's apk. Each label read builds a fresh row view from the adapter,
 * so it reflects the current state. File locations come from DownloadService's DAO by apk id.
 */
package com.cylaria.topapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.TopApps_AppList;
import com.cylaria.ALovePhone.topApps.download.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

	private static String button(ListView rows, int position) {
		View row = rows.getAdapter().getView(position, null, rows);
		// The adapter rebuilds the row on each call, so the label is recomputed every time.
		return ((TextView) row.findViewById(R.id.applist_item_operation_text)).getText().toString();
	}

	private static File apk(int apkId) {
		// Joins the DAO's folder and file name for the id, which is where the download is written.
		return new File(DownloadService.getDownloadDao().getFileDir(apkId), DownloadService.getDownloadDao().getFileName(apkId));
	}

	private static byte[] catalogApk(int apkId) throws Exception {
		// The expected bytes come straight from the catalog's apk/<id>.apk.
		return Files.readAllBytes(new File(Market.CATALOG, "apk/" + apkId + ".apk").toPath());
	}

	@Test
	public void finishedDownloadWhoseFileIsGoneDownloadsAgain() throws Exception {
		Market market = new Market();
		TopApps_AppList list = Robolectric.buildActivity(TopApps_AppList.class).setup().get();
		final ListView rows = list.findViewById(R.id.topapps_list);
		market.waitFor("the list", () -> rows.getAdapter().getCount() == 3);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.applist_item_operation).performClick();
		market.waitFor("the install button", () -> "Install".equals(button(rows, 0)));

		// delete returning true shows the file existed at the DAO's path.
		assertTrue(apk(101).delete());
		// No wait is needed: the fresh row view already sees the missing file and offers Download
		// again.
		assertEquals("Download", button(rows, 0));
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.applist_item_operation).performClick();
		market.waitFor("the second download", () -> "Install".equals(button(rows, 0)));
		assertArrayEquals(catalogApk(101), Files.readAllBytes(apk(101).toPath()));
	}
}
