package com.cylaria.ALovePhone.taskExplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The phone a test runs on: user apps with boot receivers, running processes, touches. */
public class Phone {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a user app whose receiver listens for BOOT_COMPLETED. */
	public static ComponentName installBootApp(String pkg, String label) {
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = pkg;
		app.nonLocalizedLabel = label;
		app.sourceDir = app.publicSourceDir = "/system/bin/sh";
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = app;
		ActivityInfo receiver = new ActivityInfo();
		receiver.packageName = pkg;
		receiver.name = pkg + ".BootReceiver";
		receiver.applicationInfo = app;
		shadowOf(context().getPackageManager()).installPackage(info);
		shadowOf(context().getPackageManager()).addOrUpdateReceiver(receiver);
		icon(pkg);
		ComponentName component = new ComponentName(pkg, receiver.name);
		shadowOf(context().getPackageManager()).addIntentFilterForReceiver(component, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
		return component;
	}

	/** Robolectric answers getApplicationIcon with an adaptive icon; a launcher icon is a bitmap. */
	private static void icon(String pkg) {
		shadowOf(context().getPackageManager()).setApplicationIcon(pkg,
				new BitmapDrawable(context().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	/** Makes the given packages (and this app) the running processes. */
	public static void running(String... packages) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
		list.add(new ActivityManager.RunningAppProcessInfo(context().getPackageName(), 1, new String[] { context().getPackageName() }));
		for (String pkg : packages) list.add(new ActivityManager.RunningAppProcessInfo(pkg, 2, new String[] { pkg }));
		shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}

	/** How many receivers of the class (its simple name) are registered at run time. */
	public static int registered(String receiverClass) {
		int count = 0;
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (receiver.getBroadcastReceiver().getClass().getSimpleName().equals(receiverClass)) count++;
		return count;
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper();
		}
	}
}
