/*
 * Checks the image viewer activity against real PNG files written into a temporary folder, with
 * native graphics so the bitmaps decode at their true sizes. The viewer is opened with a VIEW
 * intent on one file. It fills its gallery with that folder's images, leaving out other files, and
 * titles the selected image. The tests drive the toolbar buttons and confirmation dialogs with
 * Touch.tap and wait for deletes through NotePadTest.waitFor. They check that each action works on
 * the image shown at that moment, and that the gallery, the title and ViewerState's image list
 * stay in step after every delete.
 */
package com.cylaria.archview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.ImageViewer;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.ImageViewer_Gallery;
import com.cylaria.ALovePhone.Touch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a w by h PNG filled with one ARGB colour and returns the file. PNG is lossless, so
	 * the quality argument of 100 has no effect.
	 */
	static File png(File dir, String name, int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Opening a PNG shows its folder's images; next, properties, share and delete work on the one shown. */
	@Test
	public void showsFolderAndActsOnShownImage() throws Exception {
		File dir = tmp.newFolder("pics");
		png(dir, "a.png", 64, 48, 0xffcc2222);
		File b = png(dir, "b.png", 32, 32, 0xff22cc22);
		File c = png(dir, "c.png", 80, 40, 0xff2222cc);
		// A non-image file in the folder; the count of 3 below shows it is left out.
		new File(dir, "notes.txt").createNewFile();
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(b), "image/png");
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, view).setup().get();
		// Runs the work posted during setup so the gallery and title are filled before the
		// asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Gallery gallery = viewer.findViewById(R.id.imageviewer_gallery);
		TextView title = viewer.findViewById(R.id.imageviewer_image_title_text);
		assertEquals(3, gallery.getCount());
		// The title starts at the file the intent named, not at the folder's first image.
		assertEquals("b.png", title.getText().toString());

		ImageViewer_Gallery pages = (ImageViewer_Gallery) gallery;
		long t = SystemClock.uptimeMillis();
		float x = pages.getWidth() / 2f, y = pages.getHeight() / 2f;
		// Two down and up pairs at the centre, 100 ms apart (t, t+10, t+100, t+110), form a double
		// tap that should zoom the image above its minimum scale.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 110, MotionEvent.ACTION_UP, x, y, 0));
		NotePadTest.waitFor(() -> pages.imageView.getCurrentScale() > pages.imageView.getMinScale());
		assertTrue(pages.imageView.getCurrentScale() > pages.imageView.getMinScale());

		int pos = gallery.getSelectedItemPosition();
		// Moves to a neighbour so the selection always changes among 3 items: positions 0 and 1 go
		// forward and 2 goes back (b at 1 goes to c at 2).
		gallery.setSelection(pos < 2 ? pos + 1 : pos - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String shown = title.getText().toString();
		assertTrue(!shown.equals("b.png") && shown.endsWith(".png"));

		Touch.tap(viewer.findViewById(R.id.imageviewer_property));
		Dialog props = ShadowDialog.getLatestDialog();
		// The expected size is width*height of the neighbour shown: c.png is 80*40, otherwise the
		// neighbour is a.png at 64*48.
		assertEquals(shown.equals("c.png") ? "80*40" : "64*48",
				((TextView) props.findViewById(R.id.imageviewer_image_resolution)).getText().toString());
		Touch.tap(props.findViewById(R.id.imageviewer_property_confirm));

		Touch.tap(viewer.findViewById(R.id.imageviewer_share));
		Intent send = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared stream's last path segment is the shown file's name.
		assertEquals(shown, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

		Touch.tap(viewer.findViewById(R.id.imageviewer_set_as));
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		// Set-as goes through a chooser whose EXTRA_INTENT holds the ATTACH_DATA intent.
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals("image/png", setAs.getType());

		Touch.tap(viewer.findViewById(R.id.imageviewer_delete));
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageviewer_delete_sure));
		// The delete completes after the tap, so the test waits for the file to disappear before
		// checking that the gallery has dropped to 2.
		NotePadTest.waitFor(() -> !new File(dir, shown).exists());
		assertFalse(new File(dir, shown).exists());
		assertEquals(2, gallery.getCount());
	}

	/** After a delete the viewer shows the next image under its own name, and the next delete removes that one. */
	@Test
	public void deletesOneAfterAnother() throws Exception {
		File dir = tmp.newFolder("pics");
		File a = png(dir, "a.png", 10, 10, 0xffcc2222);
		png(dir, "b.png", 10, 10, 0xff22cc22);
		png(dir, "c.png", 10, 10, 0xff2222cc);
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class,
				new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(a), "image/png")).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Gallery gallery = viewer.findViewById(R.id.imageviewer_gallery);
		TextView title = viewer.findViewById(R.id.imageviewer_image_title_text);
		// Starts at position 0. On each pass `left` is the number of images remaining after that
		// delete: 2, then 1.
		gallery.setSelection(0);
		for (int left = 2; left >= 1; left--) {
			String shown = title.getText().toString();
			Touch.tap(viewer.findViewById(R.id.imageviewer_delete));
			Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageviewer_delete_sure));
			NotePadTest.waitFor(() -> !new File(dir, shown).exists());
			assertFalse(new File(dir, shown).exists());
			// Only PNGs are in this folder, so the file count must equal the gallery count.
			assertEquals(left, dir.list().length);
			assertEquals(left, gallery.getCount());
			String now = title.getText().toString();
			assertTrue(new File(dir, now).exists());
			// ViewerState.images holds the image paths as strings in gallery order, and the entry
			// at the selected position must be the titled file.
			assertEquals(now, new File((String) com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState.images
					.get(gallery.getSelectedItemPosition())).getName());
			// The confirmation dialog is closed after every delete.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
