/*
 * Robolectric tests drive the note pad activity through its real views. Each test writes a file,
 * opens the activity on it with an ACTION_VIEW intent or a "path" extra, and waits for the text to
 * load. It then taps buttons and checks the edit box, the dialogs and the bytes on disk. Loading
 * and saving finish after the tap returns, so each check on them goes through waitFor, which idles
 * the main looper between short sleeps.
 */
package com.cylaria.archview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.NotePad;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotePadTest {
	/**
	 * Two lines of Chinese text, each ending in a newline; its bytes differ between GBK and UTF-8,
	 * so reading it in the wrong encoding shows up as a mismatch.
	 */
	static final String CHINESE = "记事本测试：中文内容，第二行。\n再来一行文字，用于检测编码。\n";

	/**
	 * Polls at most 200 times, about four seconds, and returns quietly on timeout; the assertion
	 * after each call is what fails.
	 */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// One more idle after the condition holds, so work posted during the last check still
		// reaches the views before the assertions.
		ShadowLooper.idleMainLooper();
	}

	/** Opened from the file explorer (ACTION_VIEW on a file): GBK and UTF-8 text show right, edits save in the file's encoding. */
	@Test
	public void opensEditsAndSavesInTheFilesEncoding() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "notes");
		dir.mkdirs();
		// Each encoding gets its own file and its own activity, destroyed at the end of the pass,
		// so the two passes share no state.
		for (String charset : new String[] { "GBK", "UTF-8" }) {
			File file = new File(dir, charset + ".txt");
			Files.write(file.toPath(), CHINESE.getBytes(charset));
			Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain");
			ActivityController<NotePad> c = Robolectric.buildActivity(NotePad.class, intent).setup();
			NotePad pad = c.get();
			EditText edit = pad.findViewById(R.id.notepad_edittext);
			waitFor(() -> edit.length() > 0);
			assertEquals(CHINESE, edit.getText().toString());

			edit.append("新增");
			Touch.tap(pad.findViewById(R.id.notepad_save));
			// The save is done once the file length moves off the original byte count: the two
			// appended characters add 4 bytes in GBK and 6 in UTF-8.
			waitFor(() -> file.length() != CHINESE.getBytes(Charset.forName(charset)).length);
			// Decoding with the same charset checks that the save kept the file's encoding; bytes
			// in the other encoding would not decode back to this text.
			assertEquals(CHINESE + "新增", new String(Files.readAllBytes(file.toPath()), charset));
			c.pause().stop().destroy();
		}
	}

	/** A text longer than one 16 KB read keeps the character that straddles the edge of a read. */
	@Test
	public void opensMultibyteTextLongerThanOneRead() throws Exception {
		// 6000 characters of 3 UTF-8 bytes each make 18000 bytes. A first read of 16384 bytes
		// holds 5461 whole characters (16383 bytes) plus the first byte of character 5462, so that
		// character straddles the edge.
		String text = "中".repeat(6000);
		File file = new File(Environment.getExternalStorageDirectory(), "long.txt");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		NotePad pad = Robolectric.buildActivity(NotePad.class, new Intent().putExtra("path", file.getPath())).setup().get();
		EditText edit = pad.findViewById(R.id.notepad_edittext);
		waitFor(() -> edit.length() > 0);
		assertEquals(text, edit.getText().toString());
	}

	/** Leaving with unsaved changes asks first; "don't save" closes without writing. */
	@Test
	public void asksBeforeLeavingUnsaved() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "plain.txt");
		Files.write(file.toPath(), "abc\n".getBytes("UTF-8"));
		NotePad pad = Robolectric.buildActivity(NotePad.class, new Intent().putExtra("path", file.getPath())).setup().get();
		EditText edit = pad.findViewById(R.id.notepad_edittext);
		waitFor(() -> edit.length() > 0);
		edit.append("def");
		Touch.tap(pad.findViewById(R.id.notepad_back));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Tapping this button finishes the activity, and the file keeps its original four bytes.
		Touch.tap(ask.findViewById(R.id.notepad_back_cancel));
		assertTrue(pad.isFinishing());
		assertEquals("abc\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	/** A file outside the SD card is read through su cat and saved with its modes put back. */
	@Test
	public void readsAndSavesOutsideSdcardAsRoot() throws Exception {
		// The clock value in the name gives each run a fresh directory; /data/local lies outside
		// external storage.
		File dir = new File("/data/local/notepad-" + System.nanoTime());
		dir.mkdirs();
		// Restrictive modes go on the directory and the file first, so the checks at the end can
		// tell whether saving put them back.
		Files.setPosixFilePermissions(dir.toPath(), java.nio.file.attribute.PosixFilePermissions.fromString("rwxr-x---"));
		File file = new File(dir, "hosts.txt");
		Files.write(file.toPath(), "127.0.0.1 localhost".getBytes("UTF-8"));
		Files.setPosixFilePermissions(file.toPath(), java.nio.file.attribute.PosixFilePermissions.fromString("rw-r-----"));
		// Compares the three characters after the leading slash ("dat" here) with the storage
		// path's, so the file counts as outside the SD card.
		assertTrue(!file.getPath().substring(1, 4).equals(Environment.getExternalStorageDirectory().getPath().substring(1, 4)));
		NotePad pad = Robolectric.buildActivity(NotePad.class, new Intent().putExtra("path", file.getPath())).setup().get();
		EditText edit = pad.findViewById(R.id.notepad_edittext);
		waitFor(() -> edit.length() > 0);
		assertEquals("127.0.0.1 localhost", edit.getText().toString());
		edit.setText("10.0.0.1 router");
		Touch.tap(pad.findViewById(R.id.notepad_save));
		// The save is done when the new text is on disk and the latest dialog is no longer the
		// save progress dialog.
		waitFor(() -> readQuietly(file).startsWith("10.0.0.1") && !ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("SaveProgressDialog"));
		assertEquals("10.0.0.1 router", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// The modes are only checked after their own wait.
		waitFor(() -> "rw-r-----".equals(modes(file)));
		assertEquals("rw-r-----", modes(file));
		assertEquals("rwxr-x---", modes(dir));
		file.delete();
		dir.delete();
	}

	/** The chosen font size applies at once and to the next file opened. */
	@Test
	public void fontSizeIsKept() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "size.txt");
		Files.write(file.toPath(), "size\n".getBytes("UTF-8"));
		Intent open = new Intent().putExtra("path", file.getPath());
		// NotePad's first-run flag is static (per process) and other tests ran in this process:
		// one open first brings it to the state of a second run.
		Robolectric.buildActivity(NotePad.class, open).setup();
		NotePad pad = Robolectric.buildActivity(NotePad.class, open).setup().get();
		EditText edit = pad.findViewById(R.id.notepad_edittext);
		waitFor(() -> edit.length() > 0);
		Touch.tap(pad.findViewById(R.id.notepad_script));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.notepad_script_big_button));
		float density = pad.getResources().getDisplayMetrics().scaledDensity;
		// getTextSize is in pixels; dividing by scaledDensity gives sp, which must be 30 after the
		// big button.
		assertEquals(30f, edit.getTextSize() / density, 0.01f);

		// A new activity on the same file must also start at 30 sp, so the choice outlives the
		// activity that made it.
		NotePad again = Robolectric.buildActivity(NotePad.class, open).setup().get();
		EditText edit2 = again.findViewById(R.id.notepad_edittext);
		waitFor(() -> edit2.length() > 0);
		assertEquals(30f, edit2.getTextSize() / density, 0.01f);
	}

	/**
	 * Returns null on any error, so a waitFor comparing the result with a literal keeps polling
	 * instead of throwing.
	 */
	static String modes(File f) {
		try {
			return java.nio.file.attribute.PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns an empty string on error, so the startsWith check inside waitFor does not throw
	 * while the file is being rewritten.
	 */
	static String readQuietly(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
