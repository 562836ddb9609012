package com.cylaria.ALovePhone.topApps.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cylaria.ALovePhone.topApps.download2.InstalledAppInfo;

/**
 * Process-wide static cache of installed apps, held as a list and as a map keyed by package name.
 * No access is synchronized.
 */
public class AppInfoCache {
	private static List installedApps;

	private static Map appsByPackage;
	
	public static InstalledAppInfo getAppInfo(Context context, String packageName) {
		// The cache fills on first lookup; an unknown package returns null.
		if(appsByPackage == null) initCache(context);
		if(appsByPackage.containsKey(packageName)) return (InstalledAppInfo) appsByPackage.get(packageName);
		return null;
	}
	
	/**
	 * Initialize the App Info Cache from the database, or from the package
	 * manager when the database holds at most one app.
	 * @param context the app context
	 */
	public static void initCache(Context context) {
		// Fresh collections are created before either branch so that cacheAppInfo has somewhere to
		// add entries.
		installedApps = new ArrayList();
		appsByPackage = new HashMap();
		InstalledAppDao dao = new InstalledAppDao(context);
		dao.open();
		// Only more than one row counts as filled. A table with 0 or 1 rows, such as one holding
		// only this app's own row, is rebuilt from PackageManager, and the existing rows are left
		// in place.
		if(dao.count() > 1){
			installedApps = dao.findAll();
			Object[] apps = installedApps.toArray();
			InstalledAppInfo app;
			for (int index = 0; index < apps.length; index++) {
				app = (InstalledAppInfo) apps[index];
				appsByPackage.put(app.getPackageName(), app);
			}
		} else {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			PackageInfo app;
			for (int index = 0; index < packages.size(); index++) {
				app = packages.get(index);
				// Initialize application list.
				cacheAppInfo(app, dao, pm);
			}
		}
		dao.close();
	}
	
	/**
	 * Add application info to the app info cache and the database.
	 */
	public static void cacheAppInfo(PackageInfo app, InstalledAppDao dao, PackageManager pm) {
		// Application information object.
		InstalledAppInfo installedApp = new InstalledAppInfo();
		
		// Needs the collections from initCache to exist. A plain system package is kept only when
		// isUserPackage accepts it; the flags 2, 1 and 0 follow the same rules as in
		// PackageReceive.
		boolean valid = false;
		ApplicationInfo appInfo = app.applicationInfo;
		
		// Calculate installation flags.
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            // Updated system package.
        	installedApp.setAppFlag(2);
			valid = true;
        } else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            // User package.
        	installedApp.setAppFlag(1);
			valid = true;
        } else {
            // Package is system.
        	// Check if system app is user-included app
        	if (isUserPackage(appInfo.packageName)) {
        		installedApp.setAppFlag(0);
        		valid = true;
        	}
        }

        // Save to cache if valid.
        if (valid) {
			installedApp.setName(app.applicationInfo.loadLabel(pm).toString());
			installedApp.setIconId(appInfo.icon);
			installedApp.setPackageName(appInfo.packageName);
			installedApp.setVersionCode(app.versionCode);
			installedApp.setVersion(app.versionName);
			installedApp.setApkPath(appInfo.sourceDir);
	
			// Each kept app goes into the list, the map and the table together.
			installedApps.add(installedApp);
			appsByPackage.put(appInfo.packageName, installedApp);
			
			dao.insert(installedApp);
        }
	}
	
	/**
	 * @param installedApps the installedApps to set
	 */
	public static void setInstalledApps(List installedApps) {
		// Stores the caller's list itself, so later changes to that list show through the cache.
		AppInfoCache.installedApps = installedApps;
	}

	/**
	 * @param appsByPackage the appsByPackage to set
	 */
	public static void setAppsByPackage(Map appsByPackage) {
		// Stores the caller's map itself, so later changes to that map show through the cache.
		AppInfoCache.appsByPackage = appsByPackage;
	}

	/**
	 * Filter system packages which seem to be user installed.
	 * 
	 * @param packageName Package Name of including system app.
	 * @return true if the package is a user-included system package.
	 */
	public static boolean isUserPackage(String packageName) {
		// Inverse exclusion condition to make the code more clear.
		return !(packageName.startsWith("com.sec") || packageName.startsWith("com.android.") || packageName.startsWith("uk.co.")
				|| packageName.startsWith("com.ti.") || packageName.startsWith("com.fd.httpd.") || packageName.startsWith("com.bel.")
				|| packageName.startsWith("com.teslacoilsw.") || packageName.startsWith("com.andrew.") || packageName.startsWith("com.paranoid.")
				|| packageName.startsWith("eu.chainfire.") || packageName.startsWith("com.koushikdutta.") || packageName.startsWith("com.westtek.")
				|| packageName.startsWith("com.sdgtl.") || packageName.startsWith("com.rxnetworks.") || packageName.startsWith("net.cactii.")
				|| packageName.startsWith("com.melodis.") || packageName.startsWith("com.tmobile.") || packageName.startsWith("com.google.")
				|| packageName.startsWith("com.broadcom.") || packageName.startsWith("com.monotype.") || packageName.startsWith("com.qualcomm.")
				|| packageName.startsWith("com.osp.") || packageName.startsWith("com.meizu") || packageName.startsWith("com.wsomacp")
				|| packageName.startsWith("com.htc") || packageName.startsWith("com.cyanogenmod") || packageName.startsWith("com.svox")
				|| packageName.startsWith("com.noshufou") || packageName.equals("android") || packageName.equals("com.wssnps")
				|| packageName.equals("jackpal.androidterm") || packageName.equals("com.wssyncmldm") || packageName.equals("org.simalliance.")
				|| packageName.equals("com.vlingo.midas") || packageName.equals("android.tts") || packageName.equals("com.smlds")
				|| packageName.equals("com.lifevibes.trimapp") || packageName.equals("com.futuredial")
				|| packageName.startsWith("android.googleSearch.") || packageName.startsWith("com.samsung.") || packageName.startsWith("com.miui.") || packageName.startsWith("com.mediatek"))
				|| packageName.equals("com.miui.uac");
	}
}
