/*
 * Builds an AppInfo for this application by asking the PackageManager for its own package and
 * passing the resulting PackageInfo to AppManager.toAppInfo.
 */
package com.cylaria.ALovePhone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cylaria.util.AppManager;
import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 应用程序信息提供者。 从应用程序当前安装的Activity返回相关的信息。
 * 例如，本类可以生成应用程序对应的一个AppInfo对象。
 * 
 * @see {@link AppInfo}
 * 
 * 
 */
public class AppInfoProvider {
	
	/**
	 * 主Activity类的引用。
	 */
	private Main activity = null;
	
	/**
	 * 应用信息加载器
	 */
	private AppManager appInfoLoader = null;
	
	/**
	 * PackageInfo对象，应用程序相关信息
	 */
	private PackageInfo packageInfo = null;
	
	/**
	 * 包管理器对象
	 */
	private PackageManager packageManager = null;
	
	/**
	 * 构造函数
	 * @param activity 主Activity类的引用
	 */
	public AppInfoProvider(Main activity) {
		this.activity = activity;
		appInfoLoader = new AppManager(activity);
		packageManager = activity.getPackageManager();
	}
	
	/**
	 * 加载当前应用的AppInfo。
	 * @return 当前应用的AppInfo实例
	 */
	public AppInfo loadAppInfo() {
		AppInfo appInfo = null;
		
		try {
			// Flags 0 asks for the basic PackageInfo only; the result is kept in a field and
			// replaced on each call.
			packageInfo = packageManager.getPackageInfo(
					activity.getPackageName(), 0);
			appInfo = appInfoLoader.toAppInfo(packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the trace is printed and null is returned, so callers
			// must check for null.
			e.printStackTrace();
		}
		
		return appInfo;
	}
}
