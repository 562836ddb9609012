/*
 * Starts More and taps its rows with Touch.tap. The outcome of each tap is read from Robolectric's
 * started-activity queue, its broadcast list or the latest dialog. The four tests cover the
 * downloads, about and back rows, the app shortcut, sharing, and storing the chosen update method.
 */
package com.cylaria.ALovePhone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.Touch;
import com.cylaria.ALovePhone.about.About;
import com.cylaria.ALovePhone.more.More;
import com.cylaria.ALovePhone.more.ShortcutDialog;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.update.UpdateDialog2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private More start() {
		return Robolectric.buildActivity(More.class).setup().get();
	}

	@Test
	public void rowsOpenDownloadsAndAboutAndBackCloses() {
		More more = start();
		Touch.tap(more.findViewById(R.id.more_downloading));
		// Each getNextStartedActivity call consumes one intent, so the about row's start is read
		// next.
		assertEquals(Download_Manager.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Touch.tap(more.findViewById(R.id.more_about));
		assertEquals(About.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Touch.tap(more.findViewById(R.id.more_back));
		assertTrue(more.isFinishing());
	}

	@Test
	public void shortcutRowMakesTheAppShortcut() {
		More more = start();
		Touch.tap(more.findViewById(R.id.more_shortcut));
		// The shortcut dialog is taken as the latest dialog; its text must name the whole app.
		ShortcutDialog dialog = (ShortcutDialog) ShadowDialog.getLatestDialog();
		assertEquals("ALovePhone", ((TextView) dialog.findViewById(R.id.shortcut_text)).getText().toString());
		Touch.tap(dialog.findViewById(R.id.shortcut_create));

		// the last broadcast (the battery's sticky one came first, at start)
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		// A shortcut value of 0 marks the whole-app shortcut, as opposed to the area values 1 to 6
		// that MainTest checks. The -1 default shows when the extra is missing.
		assertEquals(0, ((Intent) install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getIntExtra("shortcut", -1));
	}

	@Test
	public void shareRowOffersTheAppToOtherApps() {
		More more = start();
		Touch.tap(more.findViewById(R.id.more_share));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// EXTRA_STREAM must be present, so the share carries a file rather than only text.
		assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void updateRowStoresTheChosenMethod() {
		More more = start();
		Touch.tap(more.findViewById(R.id.more_update));
		UpdateDialog2 dialog = (UpdateDialog2) ShadowDialog.getLatestDialog();
		ListView methods = (ListView) dialog.findViewById(R.id.update_ModeList);
		// The dialog must offer exactly two update methods.
		assertEquals(2, methods.getAdapter().getCount());

		methods.performItemClick(null, 0, 0);
		// The choice is stored in the "update" preferences. The -1 default tells an unset value
		// apart from a stored 0.
		assertEquals(0, app.getSharedPreferences("update", 0).getInt("update_method", -1));
		// Choosing a method must also dismiss the dialog.
		assertTrue(!dialog.isShowing());
	}
}
