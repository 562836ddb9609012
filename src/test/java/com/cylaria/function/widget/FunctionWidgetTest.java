/*
 * Places the function widget through Robolectric's AppWidgetManager shadow and starts the service
 * its update asks for. Buttons are then driven as a launcher would drive them: apply the service's
 * RemoteViews, click a button, and hand the intent it started to the service's onStart. Widget
 * state is read back by inflating those same views and asking which drawable resource each image
 * was created from. The service redraws from its own thread, so every check polls with waitFor
 * while idling the main looper.
 */
package com.cylaria.function.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Phone;
import com.cylaria.function.widget.util.Set_Bright;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FunctionWidgetTest {

	/**
	 * JUnit builds a new instance for each test, so these fields are fresh each time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private Function_Widget_Service service;

	/**
	 * Adds the widget as the launcher would and starts the service its update asks for; the
	 * service's timer thread draws the first views.
	 */
	private void placeWidget() throws Exception {
		widgets.createWidget(Function_Widget.class, R.layout.function_widget);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.cylaria.function.service", started.getAction());
		service = Robolectric.buildService(Function_Widget_Service.class, started).create().get();
		// Waiting for a known rotation image confirms the first drawing has reached the views
		// before any tap.
		waitFor(R.id.function_rotation_image, R.drawable.function_rotation_disable);
	}

	/** The image the widget shows: the service's views as the launcher applies them. */
	private int imageOf(int viewId) {
		// Before the first draw there are no views. Returning 0 matches no drawable, so waitFor
		// keeps polling.
		if (service.getRemoteViews() == null) return 0;
		View view = service.getRemoteViews().apply(app, null).findViewById(viewId);
		Drawable drawable = ((ImageView) view).getDrawable();
		// getCreatedFromResId returns the resource the drawable was loaded from, which is
		// comparable with R.drawable ids.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Taps a button as the launcher does: fires the PendingIntent the button holds, then runs the
	 * service with the intent that it started (none when the intent cannot reach the service).
	 */
	private void tap(int buttonId) {
		service.getRemoteViews().apply(app, null).findViewById(buttonId).performClick();
		// assertNotNull fails the tap here if the button's PendingIntent did not start the
		// service.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		service.onStart(started, 1);
	}

	private void waitFor(int viewId, int drawable) throws Exception {
		// Polls at most 50 times, 100 ms apart, which is about five seconds. Idling the main
		// looper each time lets posted view updates run. On timeout the final assert reports the
		// last value seen.
		for (int i = 0; i < 50 && imageOf(viewId) != drawable; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(drawable, imageOf(viewId));
	}

	@Test
	public void wlanButtonSwitchesWifiAndRedrawsTheWidget() throws Exception {
		placeWidget();
		WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
		// Wifi starts off, so only the tap can turn it on.
		wifi.setWifiEnabled(false);

		tap(R.id.function_wlan_button);

		assertTrue(wifi.isWifiEnabled());
		waitFor(R.id.function_wlan_image, R.drawable.function_wlan_enable);
	}

	@Test
	public void rotationButtonFlipsTheSetting() throws Exception {
		placeWidget();

		tap(R.id.function_rotation_button);

		assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", 0));
		waitFor(R.id.function_rotation_image, R.drawable.function_rotation_enable);
		// the state receiver and the timer thread end with the service
		int timers = timers();
		service.onDestroy();
		assertEquals(0, Phone.registered("ServiceStateReceiver"));
		Phone.await(() -> timers() == timers - 1);
	}

	private static int timers() {
		// A thread counts when any frame of its current stack belongs to Function_Widget_Service.
		// Threads running only other classes are ignored.
		return (int) Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(Function_Widget_Service.class.getName()))).count();
	}

	@Test
	public void brightnessButtonStepsFromAutoToLowestThroughSetBright() throws Exception {
		placeWidget();
		// Starting from automatic mode, one tap starts Set_Bright with "lright" set to 30.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

		tap(R.id.function_autoBrightness_button);

		Intent setter = shadowOf(app).getNextStartedActivity();
		assertEquals(Set_Bright.class.getName(), setter.getComponent().getClassName());
		assertEquals(30, setter.getIntExtra("lright", 0));
		Set_Bright activity = Robolectric.buildActivity(Set_Bright.class, setter).setup().get();
		assertEquals(30, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		// screenBrightness is a 0 to 1 fraction, so 30 of 255 is about 0.118.
		assertEquals(30 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		// Gives the activity up to 20 × 50 ms, one second, to finish itself.
		for (int i = 0; i < 20 && !activity.isFinishing(); i++) Thread.sleep(50);
		assertTrue(activity.isFinishing());
		waitFor(R.id.function_autoBrightness_image, R.drawable.function_bright_lowest);
	}
}
