/*
 * Gathers, once in the constructor, the values a registration request sends: a registration URL
 * built from three string resources, the package name, build model, SDK and release strings, the
 * default display size, an IP address from WifiHelper and app details from AppInfo. The getters
 * return these stored strings, so nothing changes after construction; for example, a later
 * rotation does not update the window size. The public key constants are the form field names that
 * RegisterTask pairs with these values.
 */
package com.cylaria.register;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.AppManager;
import com.cylaria.util.WifiHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

public class DeviceInfo {
	private Activity activity = null;

	public final String mobIdKey = "mobid";
	public final String mobUserIdKey = "mob_userid";
	public final String softwareIdKey = "softwareid";
	public final String softwareNameKey = "softwarename";
	public final String modelKey = "model";
	public final String sdkKey = "sdk";
	public final String releaseKey = "release";
	public final String versionKey = "version";
	public final String ipAddressKey = "ipaddress";
	public final String windowHeightKey = "windowHeight";
	public final String windowWidthKey = "windowWidth";
	public final String cylariaKey = "cylaria";

	private String regUrl = null;
	private String packageName = null;
	private String code = null;
	private String deviceModel = null;
	private String sdkVersion = null;
	private String release = null;
	private String appVersionName = null;
	private String appVersionCode = null;
	private String ipAddress = null;
	private String windowHeight = null;
	private String windowWidth = null;
	private String vendor = null;

	public DeviceInfo(Activity activity) {
		this.activity = activity;

		// Joins the base link, folder and file resources with single slashes, so base B, folder F
		// and file X give B/F/X.
		regUrl = new StringBuilder().append(activity.getString(R.string.reg_link)).append("/").append(activity.getString(R.string.reg_link_folder)).append("/").append(
				activity.getString(R.string.reg_link_file)).toString();

		// Kept in scrambled form; RegisterTask unscrambles it before sending.
		code = "vo\ufffd~oviSND;;>C";
		packageName = activity.getPackageName();
		deviceModel = Build.MODEL;
		sdkVersion = Build.VERSION.SDK;
		release = Build.VERSION.RELEASE;

		Display display = activity.getWindowManager().getDefaultDisplay();
		// The default display's height and width at construction time, in pixels, stored as
		// decimal strings.
		windowHeight = Integer.toString(display.getHeight());
		windowWidth = Integer.toString(display.getWidth());

		ipAddress = new WifiHelper(activity).getIpAddress2();
		vendor = "examplevendor";

		// If getAppInfo returns null, both app fields fall back to "Unknown", so a failed lookup
		// still yields non-null strings.
		AppInfo appInfo = getAppInfo();
		if (appInfo != null) {
			appVersionName = appInfo.getPackageName();
			appVersionCode = Long.toString(appInfo.getCategory());
		} else {
			appVersionName = "Unknown";
			appVersionCode = "Unknown";
		}
	}

	public String getWindowHeight() {
		return windowHeight;
	}

	public String getWindowWidth() {
		return windowWidth;
	}

	public String getRegUrl() {
		return regUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getCode() {
		return code;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getRelease() {
		return release;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	/**
	 * Each call builds a fresh AppManager and queries this package with no flags. It returns null
	 * after printing the stack trace if the lookup throws NameNotFoundException.
	 */
	public AppInfo getAppInfo() {
		AppInfo appInfo = null;
		try {
			appInfo = new AppManager(activity).toAppInfo(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

}
