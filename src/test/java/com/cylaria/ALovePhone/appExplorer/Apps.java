package com.cylaria.ALovePhone.appExplorer;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers for the app explorer screens: packages, waiting for their threads, presses. */
public final class Apps {

	private Apps() {
	}

	/** Installs a package with its APK file and the sizes the package manager reports. */
	static PackageInfo install(String pkg, String label, String version, boolean system, File apk,
			long code, long data, long cache) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.publicSourceDir = apk.getPath();
		info.applicationInfo.dataDir = new File(apk.getParentFile(), pkg + ".data").getPath();
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = code;
		stats.dataSize = data;
		stats.cacheSize = cache;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
		return info;
	}

	static File writeApk(File file, int bytes) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			for (int i = 0; i < bytes; i++) out.write(i);
		}
		return file;
	}

	/** Runs the main looper until the screen's worker threads have delivered, or fails. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	/** Lays the view out on a 480x800 screen, so its rows exist. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** The row of the list showing the app with this name, laid out by the adapter. */
	static View row(ListView list, String appName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (appName.equals(text(row, R.id.appExplorer_appname))) return row;
		}
		return null;
	}

	static int position(ListView list, String appName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (appName.equals(((AppInfo) list.getAdapter().getItem(i)).getAppName())) return i;
		}
		return -1;
	}

	/** The text of the view with this id on the latest dialog, or null when it has none. */
	static String dialogText(int id) {
		View view = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Main.getAppData() as Main.onCreate leaves it: a new shell, root not switched on yet. */
	public static ShellFileManager freshShell() throws Exception {
		Field field = Main.class.getDeclaredField("appData");
		field.setAccessible(true);
		ShellFileManager shell = new ShellFileManager();
		field.set(null, shell);
		return shell;
	}
}
