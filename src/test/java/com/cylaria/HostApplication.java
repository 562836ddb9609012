package com.cylaria;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.Settings;

import com.cylaria.stubs.phone.Battery;
import com.cylaria.stubs.phone.DeviceStore;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application the tests and ./start run the app in (robolectric.properties). Main hosts its
 * pages in a LocalActivityManager, which launches them through ActivityThread.startActivityNow;
 * on SDK 35 that first asks the package manager whether a page is an SDK-sandbox activity, a call
 * Robolectric's package manager does not support. Here that sandbox check (an Android feature
 * flag) is off, as on devices without the SDK sandbox.
 *
 * It also presents the phone the app expects: the SD card, mounted, listed as a storage volume and
 * with its file system's sizes (./start passes -Dsdcard=/mnt/sdcard, the folder stubs/shell/setup
 * makes; a test gets the host's fresh external-storage folder), the data folder with the sizes of
 * its file system, the memory figures of this machine's /proc/meminfo, the brightness settings
 * every phone has (manual, 102 of 255), the battery (stubs/phone's Battery), the contacts, SMS and
 * call-log providers (stubs/phone's DeviceStore), and the parent of the pages a
 * LocalActivityManager starts, which Robolectric's getParent() would not report (on a phone it is
 * the activity hosting them).
 */
public class HostApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		String sdcard = System.getProperty("sdcard");
		if (sdcard != null) ShadowEnvironment.setExternalStorageDirectory(new File(sdcard).toPath());
		File card = Environment.getExternalStorageDirectory();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("sdcard", card, "SD card",
				android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		registerSizes(card);
		registerSizes(Environment.getDataDirectory());
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		try {
			List<String> meminfo = Files.readAllLines(Paths.get("/proc/meminfo"));
			memory.totalMem = kilobytes(meminfo, "MemTotal:") * 1024;
			memory.availMem = kilobytes(meminfo, "MemAvailable:") * 1024;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		shadowOf(getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
		Battery.install(this);
		DeviceStore.install();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				if (activity.isChild()) shadowOf(activity).setParent(ReflectionHelpers.getField(activity, "mParent"));
			}

			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		Class<?> flags = ReflectionHelpers.loadClass(getClassLoader(), "com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = ReflectionHelpers.loadClass(getClassLoader(), "com.android.sdksandbox.flags.FeatureFlags");
		Object real = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
		if (Proxy.isProxyClass(real.getClass())) return;
		Object noSandbox = Proxy.newProxyInstance(getClassLoader(), new Class<?>[] { featureFlags },
				(proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext")
						? Boolean.FALSE : method.invoke(real, args));
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", noSandbox);
	}

	/** Gives the folder the sizes of the file system it is on. */
	private static void registerSizes(File folder) {
		int block = ShadowStatFs.BLOCK_SIZE;
		ShadowStatFs.registerStats(folder, (int) (folder.getTotalSpace() / block), (int) (folder.getFreeSpace() / block),
				(int) (folder.getUsableSpace() / block));
	}

	/** The figure of the /proc/meminfo line that starts with the key, in kB. */
	private static long kilobytes(List<String> meminfo, String key) {
		for (String line : meminfo)
			if (line.startsWith(key)) return Long.parseLong(line.substring(key.length()).trim().split("\\s+")[0]);
		return 0;
	}
}
