package com.cylaria.ALovePhone.appExplorer;

import static com.cylaria.ALovePhone.appExplorer.Apps.dialogText;
import static com.cylaria.ALovePhone.appExplorer.Apps.install;
import static com.cylaria.ALovePhone.appExplorer.Apps.position;
import static com.cylaria.ALovePhone.appExplorer.Apps.row;
import static com.cylaria.ALovePhone.appExplorer.Apps.text;
import static com.cylaria.ALovePhone.appExplorer.Apps.touch;
import static com.cylaria.ALovePhone.appExplorer.Apps.waitFor;
import static com.cylaria.ALovePhone.appExplorer.Apps.writeApk;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppExplorerUserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private AppExplorer_User start(ActivityController<AppExplorer_User>[] keep) throws Exception {
		ActivityController<AppExplorer_User> controller = Robolectric.buildActivity(AppExplorer_User.class).setup();
		if (keep != null) keep[0] = controller;
		AppExplorer_User user = controller.get();
		waitFor(() -> user.getLayout().getProgressBar().getVisibility() == View.GONE);
		return user;
	}

	/** Job 2: the list shows the installed app with its size; its menu backs the APK up to the SD card. */
	@Test
	public void listsUserAppWithSizeAndBacksUpItsApk() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = writeApk(new File(tmp.getRoot(), "notes.apk"), 3000);
		install("com.example.notes", "Notes", "1.2", false, apk, 2 << 20, 1 << 20, 512 << 10);
		AppExplorer_User user = start(null);
		ListView list = user.getLayout().getAppList();

		View row = row(list, "Notes");
		assertEquals("3.50MB", text(row, R.id.appExplorer_size));
		assertEquals("com.example.notes", text(row, R.id.appExplorer_versionname));

		int at = position(list, "Notes");
		list.performItemClick(row, at, at);
		ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.appExplorer_menu_list);
		assertEquals("Back up APK", actions.getAdapter().getItem(1));
		actions.performItemClick(null, 1, 1);

		Dialog backup = ShadowDialog.getLatestDialog();
		assertEquals("Notes", text(backup.getWindow().getDecorView(), R.id.appexplorer_backup_appname));
		touch(backup.findViewById(R.id.appexplorer_backup_determine));
		File copy = new File(Environment.getExternalStorageDirectory(), "ALovePhone/apk/Notes_1.2.apk");
		waitFor(() -> "The APK was backed up.".equals(dialogText(R.id.appExplorer_backup_prompt)));
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
	}
}
