package com.cylaria.archview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.notepad.NotePad;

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
	static final String CHINESE = "记事本测试：中文内容，第二行。\n再来一行文字，用于检测编码。\n";

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Opened from the file explorer (ACTION_VIEW on a file): GBK and UTF-8 text show right, edits save in the file's encoding. */
	@Test
	public void opensEditsAndSavesInTheFilesEncoding() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "notes");
		dir.mkdirs();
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
			touch(pad.findViewById(R.id.notepad_save));
			waitFor(() -> file.length() != CHINESE.getBytes(Charset.forName(charset)).length);
			assertEquals(CHINESE + "新增", new String(Files.readAllBytes(file.toPath()), charset));
			c.pause().stop().destroy();
		}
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
		touch(pad.findViewById(R.id.notepad_back));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		touch(ask.findViewById(R.id.notepad_back_cancel));
		assertTrue(pad.isFinishing());
		assertEquals("abc\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
