/*
 * Wraps PackageManager to turn installed packages and APK files into AppInfo records, and starts
 * the install, uninstall and app-settings screens. toAppInfo is the shared converter: getUserApps,
 * getNewApps and getAppInfo all pass PackageInfo objects through it. parseApkInfo fills an AppInfo
 * itself from an archive file by reflection. Setters carry values other than their names suggest:
 * the package name goes into setVersionName and the version name into setPackageName. So
 * getVersionName is the key used to look packages up again and to compare lists.
 */
package com.cylaria.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AppManager {

	private Context context = null;
	
	private PackageManager packageManager = null;
	
	/**
	 * Converts app labels to pinyin so toAppInfo can derive an index letter for each app.
	 */
	private PinyinUtils nameHelper = null;

	public AppManager(Context context) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.nameHelper = new PinyinUtils();
	}

	private boolean isApkUri(Uri apkUri) {
		
		String str = apkUri.toString();
		int n = str.lastIndexOf(".");
		str = str.substring(n + 1);
		return str.equals("apk");
	}

	/**
	 * True when the package manager can resolve an explicit intent for this component;
	 * openAppSettings uses it to choose between two settings activities.
	 */
	private boolean isActivityResolvable(String packageName, String packageClass) {
		
		Intent intent = new Intent();
		intent.setClassName(packageName, packageClass);
		ResolveInfo resolveInfo = this.context.getPackageManager().resolveActivity(intent, 0);

		return resolveInfo != null;
	}

	/**
	 * Builds an AppInfo from an installed package. The label has no-break spaces removed and is
	 * trimmed. The package name goes in via setVersionName, the version name via setPackageName,
	 * the version code via setCategory and the data directory via setDescription.
	 */
	@SuppressWarnings("deprecation")
	public AppInfo toAppInfo(PackageInfo packageInfo) {

		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		AppInfo appInfo = new AppInfo();
		String appName = applicationInfo.loadLabel(this.packageManager).toString().replace("\u00A0", "").trim();
		appInfo.setAppName(appName);
		appInfo.setVersionName(applicationInfo.packageName);
		appInfo.setPackageName(packageInfo.versionName);
		appInfo.setCategory(packageInfo.versionCode);
		appInfo.setDescription(applicationInfo.dataDir);

		// Date Time (public source dir)
		if (applicationInfo.publicSourceDir != null) {
			// The APK path is stored through setAuthor, and its last-modified time, formatted as
			// yyyy-MM-dd HH:mm:ss, through setUrl; both stay unset when publicSourceDir is null.
			appInfo.setAuthor(applicationInfo.publicSourceDir);
			appInfo.setUrl(this.formatDate("yyyy-MM-dd HH:mm:ss",
					new Date(new File(applicationInfo.publicSourceDir).lastModified())));
		}
		// Fall back to the default APK icon if the app icon can't be loaded
		try
		{
			// The catch also covers the ClassCastException thrown when the icon is not a
			// BitmapDrawable, so such icons also get the mime_apk placeholder.
			appInfo.setIcon((BitmapDrawable) this.packageManager.getApplicationIcon(packageInfo.packageName));
		}
		catch (Exception e)
		{
			appInfo.setIcon((BitmapDrawable) this.context.getResources().getDrawable(R.drawable.mime_apk));
		}
		
		// Pinyin Index (Name)
		String namePinyin = this.nameHelper.toPinyin(appName);
		// The index letter of the label's pinyin form is stored through setSystem.
		appInfo.setSystem(nameHelper.getIndexLetter(namePinyin));

		return appInfo;
	}

	/**
	 * Looks a package up again by the name held in model.getVersionName(). Returns null when that
	 * package is no longer installed, and model itself is not changed.
	 */
	public AppInfo getAppInfo(AppInfo model) {
		AppInfo appInfo = null;
		PackageInfo packageInfo = null;
		try {
			 packageInfo = this.packageManager.getPackageInfo(model.getVersionName(), 0);
			 appInfo = toAppInfo(packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return appInfo;
	}
	
	/**
	 * A new SimpleDateFormat in the default locale is made on every call, so concurrent callers
	 * share no formatter state.
	 */
	public String formatDate(String pattern, Date date) { // day="yyyy-MM-dd"
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Keeps packages that are not system apps, plus system apps that have received an update, and
	 * marks each of them with status 1.
	 */
	public ArrayList getUserApps() {
		
		ArrayList apps = new ArrayList();
		// Installed Packages
		List<PackageInfo> packages = this.packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo : packages) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
					|| (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				AppInfo appInfo = this.toAppInfo(packageInfo);
				appInfo.setStatus(1);
				apps.add(appInfo);
			}
		}

		return apps;
	}

	/**
	 * Returns an empty list when containsSystem is false. Otherwise it takes system or
	 * updated-system packages and drops those already returned by getUserApps. Since getUserApps
	 * includes every updated system app, what remains are system apps that were never updated. The
	 * installed list is queried and converted twice, once here and once inside getUserApps.
	 */
	public ArrayList getNewApps(boolean containsSystem) {
		
		ArrayList apps = new ArrayList();
		
		ArrayList userAppInfo = this.getUserApps();
		List<String> packageNames = new ArrayList<String>();
		for (Iterator iterator = userAppInfo.iterator(); iterator.hasNext();) {
			AppInfo appInfo = (AppInfo) iterator.next();
			// getVersionName holds the package name, so this list is keyed by package.
			packageNames.add(appInfo.getVersionName());
		}

		// Installed Packages
		List<PackageInfo> packages = this.packageManager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo : packages) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			if (containsSystem
					&& ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
					|| (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
				AppInfo appInfo = this.toAppInfo(packageInfo);
				if (!packageNames.contains(appInfo.getVersionName()))// 只加入不在用户应用列表中的应用
					apps.add(appInfo);
			}
		}

		return apps;
	}

	/**
	 * Call API to launch Package Installer
	 */
	public void installApk(File apkPath) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri apkUri = Uri.parse("file://" + apkPath.getPath());
		if (this.isApkUri(apkUri)) {// if file is APK
			intent.setDataAndType(apkUri,
					"application/vnd.android.package-archive");
			this.context.startActivity(intent);
		}
	}

	/**
	 * Prefers the older InstalledAppDetails component and passes the package under both extra
	 * keys. When that component cannot be resolved, it targets applications.InstalledAppDetails
	 * with a package: URI such as package:com.example.app, without checking that this second one
	 * resolves.
	 */
	public void openAppSettings(String packageName) {
		
		Intent intent = new Intent();
		if (this.isActivityResolvable("com.android.settings",
				"com.android.settings.InstalledAppDetails")) {
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					packageName);
			intent.putExtra("pkg", packageName);
		} else {
			intent.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
			intent.setData(Uri.parse("package:" + packageName));
		}
		this.context.startActivity(intent);
	}

	/**
	 * Returns null when the file is missing, when its path does not end in ".apk"
	 * (case-sensitive), or when any reflective step throws.
	 */
	public AppInfo parseApkInfo(File file) {

		AppInfo appInfo = new AppInfo();
		if (!file.exists() || !file.getPath().endsWith(".apk")) {
			appInfo = null;
		} else {
			try {
				// Find PackageParser class and create PackageParser object
				Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
				Object pkgParser = pkgParserCls.getConstructor().newInstance();

				// Construct DisplayMetrics object by default
				DisplayMetrics metrics = new DisplayMetrics();
				metrics.setToDefaults();

				// parsePackage() method
				Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", new Class[] {
						File.class, int.class });

				// Invoke parsePackage() to get PackageParser$Package object
				Object pkgParserPkg = pkgParser_parsePackageMtd
						.invoke(pkgParser, new Object[] { file, 0 });

				// Get ApplicationInfo object from PackageParser$Package
				// object
				Field pkgParserPkg_applicationInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
				ApplicationInfo appInfo_pkgParserPkg = (ApplicationInfo) pkgParserPkg_applicationInfoFld
						.get(pkgParserPkg);

				// Find AssetManager class and create AssetManager object
				Class<?> assetMgrCls = Class.forName("android.content.res.AssetManager");
				Object assetMgr = assetMgrCls.newInstance();

				// addAssetPath() method
				Method assetMgr_addAssetPathMtd = assetMgrCls.getDeclaredMethod("addAssetPath",
						new Class[] { String.class });

				// Invoke addAssetPath() to load assets
				assetMgr_addAssetPathMtd.invoke(assetMgr, new Object[] { file.getPath() });

				// Use above assets to create Resources object
				Resources res = context.getResources();
				Constructor<Resources> resCtor = Resources.class.getConstructor(new Class[] { assetMgr.getClass(),
						res.getDisplayMetrics().getClass(), res.getConfiguration().getClass() });

				Resources newRes = resCtor.newInstance(new Object[] { assetMgr, res.getDisplayMetrics(),
						res.getConfiguration() });

				// A resource id of 0 means no icon is declared. Only bitmap icons are kept; in
				// every other case the icon stays unset.
				if (appInfo_pkgParserPkg.icon != 0) // 通过反射
				{
					Drawable dr = newRes.getDrawable(appInfo_pkgParserPkg.icon);
					if (dr instanceof BitmapDrawable)
						appInfo.setIcon((BitmapDrawable) dr);
				}
				// Without a label resource, the file name minus its extension is used, so Foo.apk
				// gives Foo.
				if (appInfo_pkgParserPkg.labelRes != 0)
					appInfo.setAppName((String) newRes.getText(appInfo_pkgParserPkg.labelRes));
				else {
					// Get App Name from file name
					String tempName = file.getName();
					appInfo.setAppName(tempName.substring(0, tempName.lastIndexOf(".")));
				}

				appInfo.setVersionName(appInfo_pkgParserPkg.packageName);

				// Version data comes from the public archive parser. If it returns null, the
				// version fields stay unset but the rest of the record is still returned.
				PackageInfo info = context.getPackageManager()
						.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
				if (info != null) {
					appInfo.setPackageName(info.versionName);
					appInfo.setCategory(info.versionCode);
				}
			} catch (Exception e) {
				appInfo = null;
			}
		}
		return appInfo;
	}

	public void uninstallApp(String packageName) {

		// Requests uninstallation through ACTION_DELETE with a package: URI, for example
		// package:com.example.app.
		Uri packageUri = Uri.fromParts("package", packageName, null);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
		this.context.startActivity(intent);
	}
}
