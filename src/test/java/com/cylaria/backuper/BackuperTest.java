/*
 * Robolectric tests for the backup screen. Before each test, the contact, SMS and call log stores
 * are emptied and refilled with three contacts, three messages and three outgoing calls, and a
 * temporary folder is mounted as a memory card. Tests tap through the screen's dialogs to back up
 * to the card under ALovePhone/<kind>. They then change the phone's data or the backup files,
 * restore, and query the stores. Work finishes after the taps return, so progress is awaited with
 * waitFor and read through dialogView, allClosed and shown.
 */
package com.cylaria.backuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.CallLog;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.backuper.RestoreDialog;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class BackuperTest {

	/**
	 * Messages are written and queried straight through this URI.
	 */
	private static final Uri SMS = Uri.parse("content://sms");
	private ContentResolver resolver;

	/**
	 * The root of the mounted card; the backups land in its ALovePhone folder.
	 */
	private File card;

	@Before
	public void fillPhone() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		// The phone's stores keep their rows between runs: the test starts from an empty phone.
		wipe();
		// Beside the phone's own storage, a memory card, mounted.
		card = java.nio.file.Files.createTempDirectory("sdcard").toFile();
		// Registers the folder as a mounted volume; the dialog's external choice writes to it, as
		// the file checks in the tests show.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(card.getName(),
				card, card.getName(), android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		String[][] people = { { "Ann Lee", "5550101" }, { "Bob Stone", "5550102" }, { "Cy Wood", "5550103" } };
		for (String[] p : people) {
			// Each contact is an empty raw contact plus a name row and a phone row in Data, tied
			// to it by RAW_CONTACT_ID.
			long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
			ContentValues name = new ContentValues();
			name.put(Data.RAW_CONTACT_ID, raw);
			name.put(Data.MIMETYPE, "vnd.android.cursor.item/name");
			name.put("data1", p[0]);
			resolver.insert(Data.CONTENT_URI, name);
			ContentValues phone = new ContentValues();
			phone.put(Data.RAW_CONTACT_ID, raw);
			phone.put(Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
			phone.put("data1", p[1]);
			// Phone type 2 is a mobile number.
			phone.put("data2", "2");
			resolver.insert(Data.CONTENT_URI, phone);
		}
		// Numbers run from 5550101 to 5550103 and dates differ by one, so no two rows match; call
		// durations are 30, 60 and 90 seconds.
		for (int i = 1; i <= 3; i++) {
			ContentValues sms = new ContentValues();
			sms.put("address", "555010" + i);
			sms.put("date", 1700000000000L + i);
			sms.put("read", 1);
			sms.put("type", 1);
			sms.put("body", "message " + i);
			resolver.insert(SMS, sms);
			ContentValues call = new ContentValues();
			call.put("number", "555010" + i);
			call.put("date", 1700000100000L + i);
			call.put("type", CallLog.Calls.OUTGOING_TYPE);
			call.put("duration", 30 * i);
			resolver.insert(CallLog.Calls.CONTENT_URI, call);
		}
	}

	private void wipe() {
		// Empties all four stores; used both before each test and mid-test, to stand for a phone
		// that lost its data.
		resolver.delete(Data.CONTENT_URI, null, null);
		resolver.delete(RawContacts.CONTENT_URI, null, null);
		resolver.delete(SMS, null, null);
		resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
	}

	/** Runs the main looper while the app's worker threads go on, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Gives up after 30 seconds of wall time with a "timed out" failure; the 50 ms sleep lets
		// the worker threads move on between idles.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static boolean allClosed() {
		// True when no dialog shown so far is still showing, and also when none was ever shown.
		return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
	}

	/** How many dialogs of the kind have been shown. */
	static long shown(Class<? extends Dialog> kind) {
		// Counts every dialog of the kind ever shown, open or closed, so a sequence of dialogs can
		// be checked after they close.
		return ShadowDialog.getShownDialogs().stream().filter(kind::isInstance).count();
	}

	static View dialogView(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null while the latest dialog is missing or hidden, so waitFor can poll for a
		// button of the next dialog.
		return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
	}

	private List<String> column(Uri uri, String column, String selection) {
		List<String> values = new ArrayList<>();
		// The selection is raw SQL; sorting makes the checks independent of row order.
		try (Cursor c = resolver.query(uri, new String[] { column }, selection, null, null)) {
			while (c.moveToNext()) values.add(c.getString(0));
		}
		Collections.sort(values);
		return values;
	}

	private String text(Backuper screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Starts the screen as a fresh app would: no restore choice is left over from an earlier run. */
	private static Backuper open() {
		Backuper screen = Robolectric.buildActivity(Backuper.class).setup().get();
		// A RestoreDialog built only to call reset, so a backup chosen in an earlier test is not
		// restored in place of the default.
		new RestoreDialog(screen).reset();
		return screen;
	}

	/** Opens the screen and backs everything up to the card, as its defaults choose. */
	private static Backuper backedUp() {
		Backuper screen = open();
		Touch.tap(screen.findViewById(R.id.backuper_backup));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		Touch.tap(dialogView(R.id.backuper_backup_sure));
		// The completion dialog's confirm button is the sign that the backup has been written.
		waitFor(() -> dialogView(R.id.backuper_backup_complete_sure) != null);
		Touch.tap(dialogView(R.id.backuper_backup_complete_sure));
		return screen;
	}

	/** Replaces the first match in the one backup file of a kind. */
	private void breakFirst(String kind, String regex, String replacement) throws Exception {
		// Takes the first file in the kind's folder; the callers back up only once, so each folder
		// holds one file.
		java.nio.file.Path file = new File(card, "ALovePhone/" + kind).listFiles()[0].toPath();
		String text = new String(java.nio.file.Files.readAllBytes(file), "UTF-8");
		// replaceFirst treats regex as a regular expression, not as literal text.
		java.nio.file.Files.write(file, text.replaceFirst(regex, replacement).getBytes("UTF-8"));
	}

	@Test
	public void countsContactsSmsAndCalls() {
		Backuper screen = open();
		// Only the call log count is awaited; the other two counts are then expected to be in
		// place already.
		waitFor(() -> text(screen, R.id.backuper_calllog_size).equals("3"));
		assertEquals("3", text(screen, R.id.backuper_contact_size));
		assertEquals("3", text(screen, R.id.backuper_sms_size));
	}

	@Test
	public void backsUpWipesAndRestores() {
		Backuper screen = open();
		Touch.tap(screen.findViewById(R.id.backuper_backup));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		Touch.tap(dialogView(R.id.backuper_backup_sure));
		waitFor(() -> dialogView(R.id.backuper_backup_complete_sure) != null);
		// A full backup leaves exactly one non-empty file for each kind.
		String[] kinds = { "contact", "sms", "calllog" };
		for (String kind : kinds) {
			File[] files = new File(card, "ALovePhone/" + kind).listFiles();
			assertEquals(kind, 1, files.length);
			assertTrue(kind, files[0].length() > 0);
		}
		Touch.tap(dialogView(R.id.backuper_backup_complete_sure));

		// Empties the stores, so the restore has to bring back every row.
		wipe();

		Touch.tap(screen.findViewById(R.id.backuper_restore));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		Touch.tap(dialogView(R.id.backuper_restore_sure));
		// allClosed makes sure no restore dialog is still running before the stores are read.
		waitFor(() -> allClosed() && column(CallLog.Calls.CONTENT_URI, "number", null).size() == 3);

		assertEquals(List.of("Ann Lee", "Bob Stone", "Cy Wood"),
				column(Data.CONTENT_URI, "data1", "mimetype = 'vnd.android.cursor.item/name'"));
		assertEquals(List.of("5550101", "5550102", "5550103"),
				column(Data.CONTENT_URI, "data1", "mimetype = 'vnd.android.cursor.item/phone_v2'"));
		assertEquals(List.of("message 1", "message 2", "message 3"), column(SMS, "body", null));
		assertEquals(List.of("30", "60", "90"), column(CallLog.Calls.CONTENT_URI, "duration", null));
	}

	@Test
	public void restoresTheBackupChosenFromTheList() {
		Backuper screen = open();
		Touch.tap(screen.findViewById(R.id.backuper_backup));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		// With contacts and call log tapped, only the SMS backup matters here; only the SMS store
		// is emptied below.
		Touch.tap(dialogView(R.id.backuper_backup_contact_choose));
		Touch.tap(dialogView(R.id.backuper_backup_calllog_choose));
		Touch.tap(dialogView(R.id.backuper_backup_sure));
		waitFor(() -> dialogView(R.id.backuper_backup_complete_sure) != null);
		Touch.tap(dialogView(R.id.backuper_backup_complete_sure));
		resolver.delete(SMS, null, null);

		Touch.tap(screen.findViewById(R.id.backuper_restore));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		Touch.tap(dialogView(R.id.backuper_restore_sms_choose));
		android.widget.ListView list = (android.widget.ListView) dialogView(R.id.backuper_choice_list);
		// Gives the list a size, as a shown list would have, before its first row is built through
		// the adapter.
		list.measure(0, 0);
		list.layout(0, 0, 600, 800);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.backuper_choice_item_name)).getText().toString().startsWith("sms_"));
		// Choosing the row puts the backup file's name into the restore dialog's SMS field.
		Touch.tap(row.findViewById(0));
		assertTrue(((TextView) dialogView(R.id.backuper_restore_sms_name)).getText().toString().startsWith("sms_"));
		Touch.tap(dialogView(R.id.backuper_restore_sure));
		waitFor(() -> allClosed() && column(SMS, "body", null).size() == 3);
		assertEquals(List.of("message 1", "message 2", "message 3"), column(SMS, "body", null));
	}

	@Test
	public void restoreOverAnExistingPhoneAsksAndKeepsOneCopy() {
		Backuper screen = backedUp();
		// a second mobile number of Ann's, added after the backup, stays when the backup covers her
		ContentValues phone = new ContentValues();
		// Ann's raw contact id, found through her name row, ties the extra number to her.
		phone.put(Data.RAW_CONTACT_ID, column(Data.CONTENT_URI, Data.RAW_CONTACT_ID, "data1 = 'Ann Lee'").get(0));
		phone.put(Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
		phone.put("data1", "5550199");
		phone.put("data2", "2");
		resolver.insert(Data.CONTENT_URI, phone);

		Touch.tap(screen.findViewById(R.id.backuper_restore));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		Touch.tap(dialogView(R.id.backuper_restore_sure));
		// The contacts already on the phone make the restore ask before replacing them; the prompt
		// names Ann.
		waitFor(() -> dialogView(R.id.backuper_replace_cover) != null);
		assertEquals("Ann Lee", ((TextView) dialogView(R.id.backuper_replace_restore_name)).getText().toString());
		// Only one ContactDialog is shown in all (checked below), so the answer given after
		// tapping the prompt area covers all three contacts already on the phone.
		Touch.tap(dialogView(R.id.backuper_replace_promptLayout));
		Touch.tap(dialogView(R.id.backuper_replace_cover));
		// the contact, SMS and call log restores each show a progress dialog in turn; the last one
		// starts a second after the SMS
		waitFor(() -> allClosed() && column(SMS, "body", null).size() == 6
				&& shown(com.cylaria.ALovePhone.backuper.ProgressDialog2.class) == 3);
		assertEquals(1, shown(com.cylaria.ALovePhone.backuper.ContactDialog.class));
		// Names and calls stay at three each while SMS rises to six, because restored messages are
		// added beside the kept ones; Ann's later number 5550199 stays too.
		assertEquals(3, column(Data.CONTENT_URI, "data1", "mimetype = 'vnd.android.cursor.item/name'").size());
		assertEquals(3, column(CallLog.Calls.CONTENT_URI, "number", null).size());
		assertEquals(List.of("5550101", "5550102", "5550103", "5550199"),
				column(Data.CONTENT_URI, "data1", "mimetype = 'vnd.android.cursor.item/phone_v2'"));
	}

	/** Contact and SMS backups that fail to read end their own restores, and the call log restore follows. */
	@Test
	public void brokenBackupsEndTheirRestoresAndTheRestGoesOn() throws Exception {
		Backuper screen = backedUp();
		// A date that is no number and an empty vCard line make those two backups fail to read;
		// the call log file is left intact.
		breakFirst("sms", "<date>[^<]*</date>", "<date>x</date>");
		breakFirst("contact", "BEGIN:VCARD", "BEGIN:VCARD\n:");
		wipe();

		Touch.tap(screen.findViewById(R.id.backuper_restore));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		Touch.tap(dialogView(R.id.backuper_restore_sure));
		// The call log restore still brings back three rows after the two failures, while the SMS
		// and contact stores stay empty.
		waitFor(() -> allClosed() && column(CallLog.Calls.CONTENT_URI, "number", null).size() == 3);
		assertEquals(0, column(SMS, "body", null).size());
		assertEquals(0, column(Data.CONTENT_URI, "data1", "mimetype = 'vnd.android.cursor.item/name'").size());
	}

	/** A photo whose length is no multiple of 3 keeps its last bytes in the backup's Base64. */
	@Test
	public void photoBase64KeepsTheLastBytes() throws Exception {
		File out = new File(card, "photo.txt");
		try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
			// Four bytes are one full group of three plus one left over; Base64 writes the
			// leftover byte as two characters followed by "==" padding.
			com.cylaria.ALovePhone.backuper.xml.Base64Util.encodeToStream(stream, new byte[] { 1, 2, 3, 4 }, 76, "\r\n");
		}
		// trim drops any line separator written after the text.
		assertEquals("AQIDBA==", new String(java.nio.file.Files.readAllBytes(out.toPath())).trim());
	}

	@Test
	public void aWriteErrorShowsTheNoSpaceNotice() throws Exception {
		// A plain file named calllog stands where the call log backup folder would go, so writing
		// that backup fails.
		new File(card, "ALovePhone").mkdirs();
		assertTrue(new File(card, "ALovePhone/calllog").createNewFile());
		Backuper screen = open();
		Touch.tap(screen.findViewById(R.id.backuper_backup));
		Touch.tap(dialogView(R.id.backuper_sd_external));
		// With contacts and SMS tapped, the call log is the part that runs into that file.
		Touch.tap(dialogView(R.id.backuper_backup_contact_choose));
		Touch.tap(dialogView(R.id.backuper_backup_sms_choose));
		Touch.tap(dialogView(R.id.backuper_backup_sure));
		waitFor(() -> dialogView(R.id.backuper_backup_complete_sure) != null);
		// The failure shows the no-space dialog once, and the completion dialog still appears.
		assertEquals(1, shown(com.cylaria.ALovePhone.backuper.NoSpaceDialog.class));
	}
}
