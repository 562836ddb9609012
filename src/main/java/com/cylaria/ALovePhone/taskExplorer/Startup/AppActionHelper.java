/*
 * Starts actions on an app described by an AppSummary, whose getVersion() value is used as the
 * package name. It can launch the app through the PackageManager launch intent or open the app's
 * details screen in the settings app.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cylaria.ALovePhone.taskExplorer.OpenTipDialog;
import com.cylaria.ALovePhone.common.process.AppSummary;

public class AppActionHelper 
{
	private Startup activity = null;
	private PackageManager packageManager = null;
	private OpenTipDialog errorDialog = null;
	
	public AppActionHelper(Startup activity)
	{
		this.activity = activity;
		packageManager = activity.getPackageManager();
	}
	
	/**
	 * Builds an explicit intent for the component and asks the PackageManager whether it resolves
	 * to an activity, without starting anything.
	 */
	private boolean isActivityResolvable(String packageName, String className)
	{
		Intent i = new Intent();
		i.setClassName(packageName, className);
		return packageManager.resolveActivity(i, 0) != null;
	}
	
	public void launchApp(AppSummary target)
	{
		try 
		{
			// getLaunchIntentForPackage returns null for a package with no launch activity; a
			// NullPointerException on this path shows the tip dialog instead.
			Intent i = packageManager.getLaunchIntentForPackage(target.getVersion());
			activity.startActivity(i);
		} 
		catch (NullPointerException e) 
		{
			errorDialog = new OpenTipDialog(activity);
			errorDialog.showDialog();
		}
	}
	
	public void openAppSettings(AppSummary target) 
	{
		String appPackage = target.getVersion();
		Intent i = new Intent();
		// The first component gets the package in extras; when it does not resolve, the second
		// gets it as a package: data URI.
		if (isActivityResolvable("com.android.settings", "com.android.settings.InstalledAppDetails")) 
		{
			i.setClassName("com.android.settings",
			"com.android.settings.InstalledAppDetails");
			i.putExtra("com.android.settings.ApplicationPkgName", appPackage);
			i.putExtra("pkg", appPackage);

		} 
		else 
		{
			i.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
			i.setData(Uri.parse("package:" + appPackage));
		}
		
		activity.startActivity(i);
	}
}
