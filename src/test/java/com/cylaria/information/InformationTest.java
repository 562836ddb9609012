/*
 * Drives the Information screen and the two tests it opens. Shown values are checked against the
 * host's /proc, /sys and StatFs figures, or against fixed values the environment reports. Each
 * section opens when its title is tapped with Touch.tap. A screen that starts another is followed
 * with follow, which builds the next activity from the intent the previous one started. Native
 * graphics mode makes views draw real pixels, so the touch test can read colours from a bitmap.
 */
package com.cylaria.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.information.Information;
import com.cylaria.ALovePhone.information.LCDTest;
import com.cylaria.ALovePhone.information.LCDTest_Colortest;
import com.cylaria.ALovePhone.information.MultiTouchTest;
import com.cylaria.ALovePhone.information.MultiTouchTest_PointerLocation;
import com.cylaria.ALovePhone.Touch;
import com.cylaria.util.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InformationTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Starts the activity the given screen asked for, as Android would. */
	private static <T extends Activity> T follow(Activity screen, Class<T> type) {
		// Takes the next started intent not yet consumed, so each follow uses up one start.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so the new screen's views exist on return.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void sectionsShowTheDevicesFigures() throws Exception {
		Information screen = Robolectric.buildActivity(Information.class).setup().get();
		Touch.tap(screen.findViewById(R.id.information_software_title));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.information_software_content).getVisibility());
		assertEquals(Build.VERSION.RELEASE, text(screen, R.id.information_software_android));
		String version = new String(Files.readAllBytes(new File("/proc/version").toPath())).replace("\n", "");
		// The kernel field is everything after "version ", which is 8 characters. For example,
		// "Linux version X rest" becomes "X rest".
		assertEquals(version.substring(version.indexOf("version ") + 8), text(screen, R.id.information_software_kernel));

		Touch.tap(screen.findViewById(R.id.information_hardware_title));
		// The hardware section fills in from a background thread. This polls for up to 60 s,
		// idling the main looper every 20 ms so its results reach the views.
		long end = System.currentTimeMillis() + 60000;
		while (screen.findViewById(R.id.information_hardware_content).getVisibility() != View.VISIBLE) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// the version string of the GPU driver (stubs/phone's stand-in)
		assertEquals("OpenGL ES 1.1 (stand-in)", text(screen, R.id.information_hardware_opengl_text));
		// Counts entries named cpu0, cpu1 and so on under the sysfs cpu folder, skipping names
		// such as cpufreq or cpuidle.
		int cores = new File("/sys/devices/system/cpu").listFiles((dir, name) -> name.matches("cpu[0-9]+")).length;
		assertEquals(Integer.toString(cores), text(screen, R.id.information_hardware_cpuCore_text));
		// The file holds kHz, and dividing by 1000 gives MHz, so 2400000 shows as "2400Mhz".
		// Without the file the screen must show "N/A".
		String maxFreq = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").exists()
				? Integer.parseInt(new String(Files.readAllBytes(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").toPath())).trim()) / 1000 + "Mhz"
				: "N/A";
		assertEquals(maxFreq, text(screen, R.id.information_hardware_cpuMax_text));
		assertFalse(text(screen, R.id.information_hardware_ram_text).isEmpty());
		assertTrue(text(screen, R.id.information_hardware_display_text).matches("\\d+x\\d+"));

		// the data folder's file system, as the host presents it
		long internal = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
		// A zero total would make the formatted comparison below say nothing useful.
		assertTrue(internal > 0);
		// Both sides go through the same StorageUtils formatter, so only the byte count is being
		// compared.
		assertEquals(new StorageUtils().formatFileSize(internal), text(screen, R.id.information_hardware_rom_text));
		// the battery (stubs/phone's stand-in): level 100 of 100, 4200 mV, 250 tenths of a degree
		assertEquals("100%", text(screen, R.id.information_hardware_power_text));
		// 4200 mV divided by 1000 shows as "4.2V", and 250 tenths shows as "25.0℃".
		assertEquals("4.2V", text(screen, R.id.information_hardware_voltage_text));
		assertEquals("25.0℃", text(screen, R.id.information_hardware_temperature_text));
		assertEquals("Stand-in battery", text(screen, R.id.information_hardware_battery_text));

		Touch.tap(screen.findViewById(R.id.information_equipment_title));
		assertEquals(Build.MODEL, text(screen, R.id.information_equipment_model));
	}

	@Test
	public void screenTestStepsThroughTheColoursThenEnds() {
		Information screen = Robolectric.buildActivity(Information.class).setup().get();
		Touch.tap(screen.findViewById(R.id.information_screen));
		LCDTest lcd = follow(screen, LCDTest.class);
		Touch.tap(lcd.findViewById(R.id.lcdTest_start));
		LCDTest_Colortest colours = follow(lcd, LCDTest_Colortest.class);
		View surface = colours.findViewById(R.id.lcdTest_colortest);
		// The first colour is read before any click, and each later click advances one step, so
		// six reads cover six colours.
		int[] seen = new int[6];
		for (int i = 0; i < 6; i++) {
			if (i > 0) surface.performClick();
			seen[i] = ((ColorDrawable) surface.getBackground()).getColor();
		}
		assertEquals(Arrays.toString(new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, 0xff808080, Color.WHITE }),
				Arrays.toString(seen));
		// The activity stays open on the last colour and finishes only on the click after it.
		assertFalse(colours.isFinishing());
		surface.performClick();
		assertTrue(colours.isFinishing());
	}

	@Test
	public void touchTestMarksEachFingerWhereItMoves() {
		Information screen = Robolectric.buildActivity(Information.class).setup().get();
		Touch.tap(screen.findViewById(R.id.information_touch));
		MultiTouchTest menu = follow(screen, MultiTouchTest.class);
		Touch.tap(menu.findViewById(R.id.multiTouchTest_start));
		MultiTouchTest_PointerLocation test = follow(menu, MultiTouchTest_PointerLocation.class);
		// The pointer view is the content frame's first child. Touches go straight to it,
		// bypassing the window.
		View view = ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);

		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 1;
		// The first finger, pointer id 0, goes down at (40,60).
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
		// The second finger, id 1, goes down at (250,400). Its pointer index 1 is shifted into the
		// action bits.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, ids, coords(40, 60, 250, 400), 0, 0, 1, 1, 0, 0, 0, 0));
		// Both fingers move: finger 0 to (60,200) and finger 1 to (250,300).
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2, ids, coords(60, 200, 250, 300), 0, 0, 1, 1, 0, 0, 0, 0));

		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		int marker = 0xffff8800;
		// The marker colour must appear at the latest position of each finger and not at either
		// starting point.
		assertEquals(marker, shot.getPixel(60, 200));
		assertEquals(marker, shot.getPixel(250, 300));
		assertTrue(shot.getPixel(40, 60) != marker);
		assertTrue(shot.getPixel(250, 400) != marker);
	}

	private static MotionEvent.PointerCoords[] coords(float x0, float y0, float x1, float y1) {
		// Coordinates come back in the same order as the ids array, so index 0 pairs with pointer
		// id 0.
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
		a.x = x0;
		a.y = y0;
		b.x = x1;
		b.y = y1;
		return new MotionEvent.PointerCoords[] { a, b };
	}
}
