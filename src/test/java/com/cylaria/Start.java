package com.cylaria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaria.ALovePhone.Touch;

import java.io.FileOutputStream;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: launches an activity as the launcher would (-Dactivity=Main, extras
 * -Dextras=key=value,...), taps the views named in -Dclick=id,..., runs the services the app
 * starts (Services), saves shot.png in the build folder and prints the texts on the screen, the
 * open dialog and the activities it started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "Main");
		if (!name.startsWith("com.")) name = "com.cylaria.ALovePhone." + name;
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName("com.cylaria.ALovePhone", name);
		for (String pair : System.getProperty("extras", "").split(",")) {
			if (!pair.contains("=")) continue;
			String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
			if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
			else intent.putExtra(key, value);
		}
		// The phone is on Wi-Fi, reached at this machine's address (Wi-Fi transmit serves there).
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf(wifi).setSSID("this machine");
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Services services = new Services();
		for (String id : System.getProperty("click", "").split(",")) {
			if (id.isEmpty()) continue;
			View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
			View view = find(root, activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
			System.out.println("CLICK " + id + (view == null ? " (not found)" : ""));
			if (view != null) Touch.tap(view);
			services.run();
			ShadowLooper.idleMainLooper();
		}
		// five seconds pass, as for a user looking on: the services the app started run, and the
		// screens' worker threads post back meanwhile
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			services.run();
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/shot.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("SCREEN " + activity.getClass().getName());
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("DIALOG " + dialog.getClass().getName());
			print(dialog.getWindow().getDecorView());
		}
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
			System.out.println("STARTED " + next);
	}

	/** The view with the id, also inside the windows of pages hosted in this one (Main's pages). */
	private static View find(View view, int id) {
		View found = view.findViewById(id);
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			found = find(((ViewGroup) view).getChildAt(i), id);
		return found;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println("  [" + id + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
