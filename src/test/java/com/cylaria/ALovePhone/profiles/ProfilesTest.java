/*
 * Checks the Profiles screens against the ProfileDatabase they write: the main list, applying and
 * pausing a profile from its state button, adding and editing through follow-up activities,
 * deleting through a confirm dialog, and timed switching from Profiles_Smart through AlarmManager.
 * Each test builds its activities with Robolectric and reads back the stored rows through
 * stored(). row() asks the list's adapter for a fresh row view, so clicks on it reach the
 * adapter's own listeners. Work that finishes later is waited for by sleeping until a stored state
 * or a stream volume changes.
 */
package com.cylaria.ALovePhone.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.ALovePhone.profiles.model.ProfileData;
import com.cylaria.ALovePhone.profiles.storage.ProfileDatabase;
import com.cylaria.ALovePhone.Touch;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Ring and alarm volumes are set and read through this manager to tell whether a profile was
	 * applied.
	 */
	private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * getView with a null convertView inflates a new row that is not attached to the list, so
	 * tests fetch the row again after each change to see updated texts.
	 */
	private static View row(Profiles profiles, int position) {
		ListView list = (ListView) profiles.findViewById(R.id.profiles_list);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Opens a new database object on each call, so every read sees what the activities have
	 * written so far.
	 */
	private ArrayList<ProfileData> stored() {
		return new ProfileDatabase(context).getAllProfiles();
	}

	@Test
	public void firstRunListsTheFourDefaultProfiles() {
		// A fresh Robolectric run starts with no stored profiles, so setup leads to the four
		// defaults, with Outdoor at position 3 and not yet used.
		Profiles profiles = Robolectric.buildActivity(Profiles.class).setup().get();
		ListView list = (ListView) profiles.findViewById(R.id.profiles_list);
		assertEquals(4, list.getAdapter().getCount());
		View outdoor = row(profiles, 3);
		assertEquals("Outdoor", ((TextView) outdoor.findViewById(R.id.type_tv)).getText().toString());
		assertEquals("Not used", ((TextView) outdoor.findViewById(R.id.type_state_tv)).getText().toString());
	}

	@Test
	public void stateButtonAppliesThenPausesTheProfile() throws Exception {
		Profiles profiles = Robolectric.buildActivity(Profiles.class).setup().get();
		// Both volumes start at zero, so reaching the maximum shows that Outdoor was applied.
		audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
		row(profiles, 3).findViewById(R.id.type_state_bt).performClick();
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
		// Waits up to 500 rounds of 20 ms, about 10 seconds, for the alarm stream to reach its
		// maximum, then idles the main looper so the list refreshes.
		for (int i = 0; i < 500 && audio.getStreamVolume(AudioManager.STREAM_ALARM) != audio.getStreamMaxVolume(AudioManager.STREAM_ALARM); i++) Thread.sleep(20);
		ShadowLooper.idleMainLooper();
		// Once applied, Outdoor's stored state is 0 and its row reads In use, while the first
		// profile holds 1; a second press moves Outdoor to 2, again waited for by polling.
		assertEquals(0, stored().get(3).getState());
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(1, stored().get(0).getState());
		assertEquals("In use", ((TextView) row(profiles, 3).findViewById(R.id.type_state_tv)).getText().toString());

		row(profiles, 3).findViewById(R.id.type_state_bt).performClick();
		for (int i = 0; i < 500 && stored().get(3).getState() != 2; i++) Thread.sleep(20);
		assertEquals(2, stored().get(3).getState());
	}

	@Test
	public void addedProfileIsSavedOnBack() {
		Profiles_Add add = Robolectric.buildActivity(Profiles_Add.class).setup().get();
		((EditText) add.findViewById(R.id.profiles_add_et)).setText("Cinema");
		// Next starts Profiles_Add_Edit; the test takes that intent from the shadow and builds the
		// activity itself, since Robolectric does not launch it.
		Touch.tap(add.findViewById(R.id.profiles_add_next));
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(Profiles_Add_Edit.class.getName(), next.getComponent().getClassName());

		Profiles_Add_Edit edit = Robolectric.buildActivity(Profiles_Add_Edit.class, next).setup().get();
		((SeekBar) edit.findViewById(R.id.clock_voice_sb)).setProgress(6);
		// Back saves the new profile; it is appended, so the last stored row is the one checked.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ProfileData added = stored().get(stored().size() - 1);
		assertEquals("Cinema", added.getName());
		assertEquals(6, added.getClockSound());
	}

	@Test
	public void editedProfileIsSavedOnBack() {
		Profiles profiles = Robolectric.buildActivity(Profiles.class).setup().get();
		// Row 1 opens Profiles_Edit for Quiet; the title bar's back button stores the new ring
		// level and keeps the name.
		row(profiles, 1).findViewById(R.id.type_item).performClick();
		Intent next = shadowOf(profiles).getNextStartedActivity();
		Profiles_Edit edit = Robolectric.buildActivity(Profiles_Edit.class, next).setup().get();
		assertEquals("Quiet", ((TextView) edit.findViewById(R.id.profiles_center_title)).getText().toString());
		((SeekBar) edit.findViewById(R.id.ring_voice_sb)).setProgress(5);
		Touch.tap(edit.findViewById(R.id.profiles_center_back));
		assertEquals(5, stored().get(1).getRingingSound());
		assertEquals("Quiet", stored().get(1).getName());
	}

	@Test
	public void deleteDialogRemovesTheProfile() {
		Profiles profiles = Robolectric.buildActivity(Profiles.class).setup().get();
		// Confirming the delete on row 0 leaves three profiles, with Quiet first both in the
		// database and in the list's adapter.
		row(profiles, 0).findViewById(R.id.type_delete_bt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Touch.tap(dialog.findViewById(R.id.delete_right));
		assertEquals(3, stored().size());
		assertEquals("Quiet", stored().get(0).getName());
		assertEquals(3, ((ListView) profiles.findViewById(R.id.profiles_list)).getAdapter().getCount());
	}

	@Test
	public void smartSwitchSchedulesTheChosenProfileAndFiresIt() throws Exception {
		Robolectric.buildActivity(Profiles.class).setup();
		// Deleting the first profile makes ids and list positions differ.
		new ProfileDatabase(context).deleteProfile(stored().get(0));
		ActivityController<Profiles_Smart> controller = Robolectric.buildActivity(Profiles_Smart.class).setup();
		Profiles_Smart smart = controller.get();
		Touch.tap(smart.findViewById(R.id.profiles_smart_timing_iv));
		Touch.tap(smart.findViewById(R.id.profiles_smart_change));
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.smart_type_list);
		// With the first profile gone, Outdoor sits at position 2 of the type list, while the
		// alarm's request code below is 4, its stored id.
		types.performItemClick(null, 2, 0);
		assertEquals("Outdoor", ((TextView) smart.findViewById(R.id.profiles_smart_change_type)).getText().toString());
		Touch.tap(smart.findViewById(R.id.profiles_smart_set));
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 7:05 is shown zero-padded as 07 : 05.
		picker.updateTime(7, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("07 : 05", ((TextView) smart.findViewById(R.id.profiles_smart_set_time)).getText().toString());

		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// the current minute, set twice, goes off tomorrow, not a day later
		Calendar now = Calendar.getInstance();
		for (int i = 0; i < 2; i++) {
			Touch.tap(smart.findViewById(R.id.profiles_smart_set));
			picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
			picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		}
		// Even when the current minute is set twice, the next alarm must fall within one day
		// (86400000 ms) of now; peek leaves the alarm in place for the next line to take.
		assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime <= now.getTimeInMillis() + 86400000L);
		PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
		assertEquals(4, shadowOf(alarm).getRequestCode());
		audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		// Sending the alarm and idling the looper applies Outdoor: the ring volume reaches its
		// maximum, its stored state, now at position 2, becomes 0, scenarioMode's timing_change
		// records 4, a notification under the icon's id is posted and the timing-close text is
		// shown.
		alarm.send();
		ShadowLooper.idleMainLooper();
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(0, stored().get(2).getState());
		assertEquals(4, context.getSharedPreferences("scenarioMode", 0).getInt("timing_change", 0));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(R.drawable.icon));
		assertTrue(((TextView) smart.findViewById(R.id.profiles_smart_timing_close)).isShown());
		// the refresh after the alarm and each resume keep one receiver, and the screen's end none
		controller.pause().resume();
		// Phone.registered counts registered receivers by simple class name.
		assertEquals(1, Phone.registered("SmartReceiver"));
		controller.pause().stop().destroy();
		assertEquals(0, Phone.registered("SmartReceiver"));
	}
}
