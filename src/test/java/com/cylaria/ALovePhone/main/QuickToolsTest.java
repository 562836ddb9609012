/*
 * Drives Main's quick-tools page. start builds Main, lays it out at 320x480 and clears the
 * started-activity queue, and tile finds a view on any page through MainTest.onPage. The tests
 * compare the usage bars with the host's memory and data-storage figures. They tap tiles and check
 * Settings values, system-service state and the drawable resource behind each icon. They also run
 * the activity controller through pause, resume and destroy. Each start replaces controller and
 * main, which tile and the lifecycle test then use, so start must run before any tile lookup.
 */
package com.cylaria.ALovePhone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.MemoryFreeDialog;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.ALovePhone.Touch;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.topApps.necessary.TopApps_Necessary;
import com.cylaria.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Main's page C, the quick tools (Main_Extends). */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The controller is kept so a test can pause, resume and destroy the same Main.
	 */
	private ActivityController<Main> controller;
	private Main main;

	private View tile(int id) {
		return MainTest.onPage(main, id);
	}

	private void start() {
		controller = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup();
		main = controller.get();
		View root = main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 480);
		// Launch-time starts are cleared so each tile's assertion reads the intent that tile
		// started.
		shadowOf(app).clearNextStartedActivities();
	}

	private int imageOf(int id) {
		// getCreatedFromResId gives the resource the drawable was loaded from, so icons are
		// compared by resource id.
		return shadowOf(((ImageView) tile(id)).getDrawable()).getCreatedFromResId();
	}

	private String textOf(int id) {
		return ((TextView) tile(id)).getText().toString();
	}

	@Test
	public void usageBarsShowTheDevicesFigures() throws Exception {
		// the phone's memory and data storage, as the host presents them
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		StatFs data = new StatFs(Environment.getDataDirectory().getPath());
		// Used space is total minus available; for example, a total of 100 GB with 40 GB available
		// gives 60 GB used and progress 60.
		long dataTotal = data.getTotalBytes(), dataUsed = dataTotal - data.getAvailableBytes();
		// A zero data total would make the percentage below divide by zero, so it is checked
		// first.
		assertTrue(memory.availMem > 0 && dataTotal > 0);
		start();
		// The test polls for up to 300 × 100 ms = 30 s, idling the main looper each time so posted
		// updates land, until the total text is filled.
		for (int i = 0; i < 300 && textOf(R.id.expresstools_phone_total).isEmpty(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		StorageUtils sizes = new StorageUtils();
		// The expected text uses the same StorageUtils formatter as the page, so only the figure,
		// not its format, is under test.
		assertEquals(sizes.formatFileSize(dataTotal), textOf(R.id.expresstools_phone_total));
		assertEquals("Used: " + sizes.formatFileSize(dataUsed), textOf(R.id.expresstools_phone_used));
		// The percentage is truncated by integer division; for example, 599 × 100 / 1000 = 59.
		assertEquals((int) (dataUsed * 100 / dataTotal), ((ProgressBar) tile(R.id.expresstools_phone_progress)).getProgress());
		// The memory total comes from MemoryFreeDialog's reader rather than from MemoryInfo.
		long total = new MemoryFreeDialog(main).readTotalMemory();
		assertEquals(sizes.formatFileSize(total), textOf(R.id.expresstools_memory_total));
		assertEquals("Free: " + sizes.formatFileSize(memory.availMem), textOf(R.id.expresstools_memory_available));
	}

	/** The memory tile ends every running app but this one (listed last, so it would be the last ended). */
	@Test
	public void memoryTileEndsTheOtherApps() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// Two processes are registered, with the app's own listed last; the second constructor
		// argument is the pid.
		shadowOf(am).setProcesses(java.util.Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.test.busy", 2, new String[0]),
				new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[0])));
		start();
		Touch.tap(tile(R.id.expresstools_memory_free));
		// The background package is the last one ended, so "com.test.busy" means the app's own
		// package was not ended after it.
		assertEquals("com.test.busy", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void tilesOpenFilesRecommendationsAndSettings() {
		start();
		Touch.tap(tile(R.id.expresstools_phone_files));
		assertEquals(FileExplorer.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The files tile is expected to store "/" as FileExplorer's directory before starting it.
		assertEquals("/", app.getSharedPreferences("FileExplorer", Context.MODE_PRIVATE).getString("directory", null));
		Touch.tap(tile(R.id.expresstools_recommend));
		assertEquals(TopApps_Necessary.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Touch.tap(tile(R.id.expresstools_set));
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		Touch.tap(tile(R.id.expresstools_gps));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void togglesSwitchTheSettingAndTheirIcon() {
		// Bluetooth starts off so the tap must turn it on.
		BluetoothAdapter.getDefaultAdapter().disable();
		start();
		// the page's own Wi-Fi manager, the one its tile switches
		WifiManager wifi = (WifiManager) tile(R.id.expresstools_wlan).getContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off, so the tap must turn it on and the icon must switch to the on
		// drawable.
		wifi.setWifiEnabled(false);

		Touch.tap(tile(R.id.expresstools_wlan));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.icon_wlan, imageOf(R.id.expresstools_wlan_image));

		Touch.tap(tile(R.id.expresstools_bluetooth));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.icon_bluetooth, imageOf(R.id.expresstools_bluetooth_image));

		Touch.tap(tile(R.id.expresstools_rotation));
		// A value of 1 under accelerometer_rotation means auto-rotation is on; the default of 0
		// means the setting was never written.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", 0));
		assertEquals(R.drawable.icon_rotation, imageOf(R.id.expresstools_rotation_image));
	}

	/** The page follows the screen: back on it, it shows a setting changed meanwhile, and it ends with it. */
	@Test
	public void pageResumesAndEndsWithTheScreen() {
		start();
		// The setting changes behind the page's back; only pause and resume give it a chance to
		// re-read it.
		Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
		controller.pause().resume();
		assertEquals(R.drawable.icon_rotation, imageOf(R.id.expresstools_rotation_image));
		controller.pause().stop().destroy();
		// After destroy, the registration count under that name is expected to be 0.
		assertEquals(0, Phone.registered("QuickToolsReceiver"));
	}

	/** A phone without Bluetooth starts the page with the tile off, and a tap on it does nothing. */
	@Test
	public void bluetoothTileOfAPhoneWithoutBluetoothStaysOff() {
		// Support is switched off before start so the page sees no Bluetooth while it starts.
		org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		start();
		Touch.tap(tile(R.id.expresstools_bluetooth));
		// The icon stays on the disabled drawable even after the tap.
		assertEquals(R.drawable.icon_bluetooth_disable, imageOf(R.id.expresstools_bluetooth_image));
	}

	@Test
	public void autoBrightnessSwapsWithTheSlider() throws Exception {
		// the phone starts in manual mode: the slider shows its brightness (progress 0 is 30)
		start();
		assertEquals(View.VISIBLE, tile(R.id.expresstools_bright).getVisibility());
		// The slider offsets brightness by 30; for example, a brightness of 130 shows as progress
		// 100.
		assertEquals(Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) - 30,
				((SeekBar) tile(R.id.expresstools_bright_seekbar)).getProgress());

		// to auto: the page sets the brightness of the window it is shown in, Main's
		Touch.tap(tile(R.id.expresstools_autoBrightness));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(View.GONE, tile(R.id.expresstools_bright).getVisibility());
		// In auto mode the window brightness is set to 178 / 255 ≈ 0.698.
		assertEquals(178 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);

		Touch.tap(tile(R.id.expresstools_autoBrightness));
		// A second tap returns to manual mode and shows the slider again.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(View.VISIBLE, tile(R.id.expresstools_bright).getVisibility());
	}

	@Test
	public void airplaneTileSwitchesOnceThenWaitsForTheSystem() throws Exception {
		start();
		Touch.tap(tile(R.id.expresstools_flight));
		// The first tap writes 1 to AIRPLANE_MODE_ON and shows the airplane-on icon.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON));
		assertEquals(R.drawable.icon_airport, imageOf(R.id.expresstools_flight_image));

		// the page's receiver got the airplane broadcast: the tile blinks and takes no touch
		Touch.tap(tile(R.id.expresstools_flight));
		// Had the second tap been taken, it would have written 0 here; the value stays 1.
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON));
	}
}
