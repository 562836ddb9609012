/*
 * Broadcast receiver that keeps the installed-app table and the AppInfoCache maps in step with
 * package add, replace and remove events. Added and replaced packages are also reported to
 * DownloadService, then read from PackageManager into an InstalledAppInfo that is inserted or
 * updated. Removed packages are deleted by name. After every event, it ensures this app's own row
 * exists, rebuilds the cache from the database, and sends two app-wide broadcasts.
 */
package com.cylaria.ALovePhone.topApps.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download2.InstalledAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageReceive extends BroadcastReceiver {
    /**
     * Reload the app info cache from the database.
     * @param context the app context
     */
    private void refreshAppCache(Context context) {
    	// The cache is rebuilt entirely from the table, so it always mirrors the database right
    	// after a DAO write.
    	InstalledAppDao dao = new InstalledAppDao(context);
    	dao.open();
    	List apps = dao.findAll();
    	Map appsByPackage = new HashMap();
    	// When two rows share a package name, the later one in findAll order wins in the map,
    	// while the list keeps both.
    	for (Object o : apps) {
    		InstalledAppInfo app = (InstalledAppInfo) o;
    		appsByPackage.put(app.getPackageName(), app);
    	}
    	dao.close();
    	// update app info cache
    	AppInfoCache.setInstalledApps(apps);
    	// Both static fields are replaced together, so getAppInfo reads the new map on its next
    	// call.
    	AppInfoCache.setAppsByPackage(appsByPackage);
    }

	private void requestDownloadService(Context context, String packageName) {
		// The package name and an operation code go to the service as extras in a single bundle.
		Intent intent = new Intent(context, DownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("com.cylaria.AlovePhone.app.installApp", packageName);
		bundle.putInt("download_operation", 106);
		intent.putExtras(bundle);
		context.startService(intent);
	}
	
    /**
     * Assigns 2 to updated system apps, 1 to user apps and 0 to other system apps. Example: flags
     * holding FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP give 2, and flags holding only FLAG_SYSTEM
     * give 0. Unlike AppInfoCache.cacheAppInfo, no system package is left out here.
     */
    private void applyInstallFlags(InstalledAppInfo installedApp, ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            // Updated system package.
            installedApp.setAppFlag(2);
        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            // User package.
            installedApp.setAppFlag(1);
        } else {
            // Package is system.
            installedApp.setAppFlag(0);
        }
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The three package actions are handled separately, and any other action falls through to
		// the shared work at the end.
		String intentAction = intent.getAction();
		if (intentAction.equals(Intent.ACTION_PACKAGE_ADDED)) {
			String data = intent.getDataString();
			// The data string has the form "package:com.example.app", so the text after the first
			// colon, "com.example.app", is the package name.
			String packageName = data.substring(data.indexOf(":") + 1,
					data.length());

			// Tell DownloadService about the installed package.
			requestDownloadService(context, packageName);
			
	    	PackageManager pm = context.getPackageManager();

	    	PackageInfo pkg = null;

	    	try {
				// If the package cannot be found, the stack trace is printed, pkg stays null and
				// nothing is written for this event.
				pkg = pm.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				pkg = null;
			}

			if (pkg != null) {
				ApplicationInfo appInfo = pkg.applicationInfo;
				InstalledAppInfo installedApp = new InstalledAppInfo();
				installedApp.setName(pkg.applicationInfo.loadLabel(pm)
						.toString());
				installedApp.setIconId(appInfo.icon);
				installedApp.setPackageName(appInfo.packageName);
				installedApp.setVersionCode(pkg.versionCode);
				installedApp.setVersion(pkg.versionName);
				installedApp.setApkPath(appInfo.sourceDir);

		        // Calculate installation flags.
       	        applyInstallFlags(installedApp, appInfo);
				
				InstalledAppDao dao = new InstalledAppDao(context);
				dao.open();
				// A newly added package gets an insert, while the replace branch below updates the
				// existing row.
				dao.insert(installedApp);
				dao.close();
				refreshAppCache(context);
						
			}

		} else if (intentAction.equals(Intent.ACTION_PACKAGE_REPLACED)) {
			String data = intent.getDataString();
			String packageName = data.substring(data.indexOf(":") + 1,
					data.length());
			
			// Tell DownloadService about the installed package.
			requestDownloadService(context, packageName);
			
	    	PackageManager pm = context.getPackageManager();

			PackageInfo pkg = null;
			try {
				pkg = pm.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				pkg = null;
			}
			if (pkg != null) {
				ApplicationInfo appInfo = pkg.applicationInfo;
				InstalledAppInfo installedApp = new InstalledAppInfo();
				installedApp.setName(pkg.applicationInfo.loadLabel(pm)
						.toString());
				installedApp.setIconId(appInfo.icon);
				installedApp.setPackageName(appInfo.packageName);
				installedApp.setVersionCode(pkg.versionCode);
				installedApp.setVersion(pkg.versionName);
				installedApp.setApkPath(appInfo.sourceDir);

		        // Calculate installation flags.
       	        applyInstallFlags(installedApp, appInfo);
       	        
				InstalledAppDao dao = new InstalledAppDao(context);
				dao.open();
				// The update is keyed by this fresh info, which carries the new version code,
				// version name and APK path after a replace.
				dao.update(installedApp);
				dao.close();
				refreshAppCache(context);
			}

		} else if (intentAction.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String data = intent.getDataString();
			String packageName = data.substring(data.indexOf(":") + 1,
					data.length());
			InstalledAppDao dao = new InstalledAppDao(context);
			dao.open();
			// For removals no package info is looked up, because the package is already gone and
			// only its name is needed.
			dao.deleteByPackageName(packageName);
			dao.close();
			refreshAppCache(context);
		}
		
        // Make sure this app itself has a row in the app info table.
        InstalledAppDao dao = new InstalledAppDao(context);
        // This block runs for every broadcast, including unmatched actions, so this app's own row
        // is created the first time any event arrives.
        dao.open();
        InstalledAppInfo ownApp = dao.findByPackageName(context.getPackageName());
        if (ownApp == null) {
        	// Get this app's own package info.
        	PackageManager pm = context.getPackageManager();
        	PackageInfo pkg = null;
        	try {
        		pkg = pm.getPackageInfo(context.getPackageName(), 0);
        	} catch (PackageManager.NameNotFoundException e) {
        		e.printStackTrace();
        	}
        	// Ensure app info is acquired.
        	if (pkg != null) {
        		ApplicationInfo appInfo = pkg.applicationInfo;
        		InstalledAppInfo installedApp = new InstalledAppInfo();
        		installedApp.setName(pkg.applicationInfo.loadLabel(pm).toString());
        		installedApp.setIconId(appInfo.icon);
        		installedApp.setPackageName(appInfo.packageName);
        		installedApp.setVersionCode(pkg.versionCode);
        		installedApp.setVersion(pkg.versionName);
        		installedApp.setApkPath(appInfo.sourceDir);

        		// Calculate installation flags.
        		applyInstallFlags(installedApp, appInfo);
        		
				dao.insert(installedApp);
        	}
        }    		
        dao.close();		

        // This refresh also covers the self-row inserted above, which the per-action refreshes
        // would not have seen.
        refreshAppCache(context);
        // Both broadcasts are sent after the cache rebuild, so receivers that query AppInfoCache
        // see the new state.
        context.sendBroadcast(new Intent("com.cylaria.AlovePhone.app.action_installed_app_change"));
        context.sendBroadcast(new Intent("com.cylaria.AlovePhone.app.action_update_all_data"));
    }
}
