/*
 * Looks up this app's own package in the PackageManager and turns the result into an AppInfo
 * through AppManager.toAppInfo. The constructor captures the activity, converter and manager that
 * readAppInfo then uses.
 */
package com.cylaria.register;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cylaria.util.AppManager;
import com.cylaria.ALovePhone.common.process.AppInfo;

public class AppInfoReader {

	private Activity activity=null;
	private AppManager appInfoLoader=null;
	private PackageInfo packageInfo=null;
	private PackageManager packageManager=null;
	
	public AppInfoReader(Activity activity) {
		this.activity=activity;
		appInfoLoader=new AppManager(activity);
		packageManager=activity.getPackageManager();
	}
	
	public AppInfo readAppInfo(){
		AppInfo appInfo=null;
		try {
			// Returns null after printing the stack trace if the lookup throws
			// NameNotFoundException, so callers must check the result before chaining calls on it.
			packageInfo=packageManager.getPackageInfo(activity.getPackageName(),0);
			appInfo=appInfoLoader.toAppInfo(packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

}
