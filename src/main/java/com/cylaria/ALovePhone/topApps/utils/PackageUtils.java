/*
 * Static helpers that hand package operations to the system: installing an APK file through the
 * package installer, launching or uninstalling a package, and checking a package's presence or
 * version code. Before installing, grantExecPermissions runs chmod on the APK and its parent
 * directories under the private data tree, so another process can read the file.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class PackageUtils {
	public static void installApk(Context context, File file) {
		// Permissions are widened first so the installer, running as another process, can read a
		// file kept in this app's private directory.
		grantExecPermissions(context, file.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as a
		// service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Makes a file in the app's data directory world-readable (chmod 644), and
	 * its parent directories inside the app's package directory
	 * world-readable and searchable (chmod 755).
	 * 
	 * @param context
	 *            the app context
	 * @param filePath
	 *            full path of the file
	 */
	public static void grantExecPermissions(Context context, String filePath) {
		// Only files under the private data directory.
		if (filePath.startsWith("/data/data/")) {
			// The package name limits the directory walk below to folders whose path contains it.
			String packageName = context.getPackageName();
			String commands[] = new String[] { "chmod", "644", filePath };
			try {
				Process process = Runtime.getRuntime().exec(commands);
				process.waitFor();
				process.destroy();
				File file = new File(filePath).getParentFile();
				// The same command array is reused, with the mode changed to 755 and the path
				// swapped on each pass.
				commands[1] = "755";
				// Example: for /data/data/pkg/files/a.apk the file gets 644, then
				// /data/data/pkg/files and /data/data/pkg get 755, and the walk stops at
				// /data/data because that path no longer contains pkg.
				while ((file != null) && file.getPath().contains(packageName)) {
					commands[2] = file.getPath();
					process = Runtime.getRuntime().exec(commands);
					process.waitFor();
					process.destroy();
					file = file.getParentFile();
				}
			} catch (Throwable anything) {
				anything.printStackTrace();
			}
		}
	}
	
    public static void launchApp(Context context, String packageName) {
    	PackageManager pm = context.getPackageManager();
        try { 
            // This returns null when the package has no launchable entry, and then nothing is
            // started.
            Intent intent = pm.getLaunchIntentForPackage(packageName); 
            if (intent != null) { 
                context.startActivity(intent);
            } 
        } catch (Exception e) { 
       	 e.printStackTrace();
       } 
    }    
    
	public static boolean isInstalled(Context context, String packageName) {
		// A null or empty name returns false without asking PackageManager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
			// data, so those count as installed here.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns -1 for a null, empty or unknown package name, and the package's versionCode
	 * otherwise.
	 */
	public static int getVersionCode(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return -1;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static void uninstallApp(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE);
		// The "package:" scheme URI names the package that the system uninstall screen should
		// offer to remove.
		intent.setData(Uri.parse("package:" + packageName));
		context.startActivity(intent);
	}
}
