package com.cylaria.archview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cylaria.util.FileUriHelper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenFromExplorerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The explorer's "open" (ACTION_VIEW with the file's type) reaches the viewer the manifest names for it. */
	@Test
	public void openingAFileReachesItsViewer() throws Exception {
		Activity explorer = Robolectric.buildActivity(Activity.class).setup().get();
		String[][] cases = { { "a.png", "fileExplorer.imageviewer.ImageViewer" }, { "a.txt", "fileExplorer.notepad.NotePad" },
				{ "a.mp4", "fileExplorer.videoplayer.VideoPlayer" }, { "a.zip", "fileExplorer.packExplorer.PackExplorer" },
				{ "a.rar", "fileExplorer.packExplorer.PackExplorer" } };
		for (String[] c : cases) {
			File file = tmp.newFile(c[0]);
			// WallpaperHelper.openFile's intent (WallpaperManager itself can't start under this
			// Robolectric on SDK 35, so the intent is built here with the same FileUriHelper calls).
			FileUriHelper uris = new FileUriHelper(explorer);
			Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uris.getUri(file), uris.getMimeType(file));
			ResolveInfo viewer = explorer.getPackageManager().resolveActivity(open, 0);
			assertEquals(open.getType(), "com.cylaria.ALovePhone." + c[1], viewer.activityInfo.name);
		}
	}
}
