/*
 * Finds the apps that register a receiver for the boot-completed broadcast, turns each into an
 * AppSummary row, and switches such a receiver off or on through a root shell. loadItems rebuilds
 * the main list and resets seenNames, then adds every receiver class name it lists.
 * loadUniqueItems queries again and keeps only receivers whose class name is not yet in seenNames,
 * so it filters against the first list only after loadItems has run. Both loaders skip system apps
 * that were never updated, and both store the package name and the receiver class in fields that
 * enable and disable later join into the pm component argument.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.cylaria.ALovePhone.taskExplorer.NoRootDialog;
import com.cylaria.util.PinyinUtils;
import com.cylaria.util.ShellExecutor;
import com.cylaria.ALovePhone.common.process.AppSummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 开机自启应用管理器
 * 
 * */
public class StartupAppManager {
	/**Activity引用*/
	private Startup startup = null;

	/**开机自启应用列表*/
	private ArrayList items = null;
	/**首次列表中未包含的开机自启应用列表*/
	private ArrayList uniqueItems = null;
	/**包管理器*/
	private PackageManager packageManager = null;
	/**应用名称索引转换器
	 * @see PinyinUtils*/
	private PinyinUtils nameHelper = null;
	/**已加载的开机自启接收器名称集合*/
	private HashSet seenNames = null;
	/**开机自启意图*/
	private Intent bootIntent = null;

	public StartupAppManager(Startup s) {
		startup = s;
		seenNames = new HashSet();
		// Built once and shared by both loaders, so each query asks about the same boot-completed
		// action.
		bootIntent = new Intent(Intent.ACTION_BOOT_COMPLETED, null);
		packageManager = startup.getPackageManager();
		nameHelper = new PinyinUtils();
	}

	/**
	 * 加载开机自启应用列表
	 * @return ArrayList 开机自启应用列表
	 * */
	public ArrayList<AppSummary> loadItems() throws PackageManager.NameNotFoundException {
		items = new ArrayList<AppSummary>();

		List<ResolveInfo> bootReceivers = packageManager
				.queryBroadcastReceivers(bootIntent, 0);
		// Reset on every load, so names left by an earlier call to either loader are dropped
		// before this list is rebuilt.
		seenNames = new HashSet();

		for (ResolveInfo bootReceiver : bootReceivers) {
			// The check below keeps third-party apps (neither flag set) and preinstalled apps that
			// were updated (both flags set), and skips only apps with FLAG_SYSTEM set but
			// FLAG_UPDATED_SYSTEM_APP clear.
			ApplicationInfo app = bootReceiver.activityInfo.applicationInfo;
			// 过滤系统应用
			if (((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
					&& ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
				continue;
			// 开机自启广播接收器的类名
			String name = bootReceiver.activityInfo.name;
			// 获取开机自启应用的名称
			String appLabel = packageManager.getApplicationLabel(app)
					.toString();
			// 开机自启应用的包名
			String packageName = app.packageName;
			// 开机自启应用的图标
			Drawable icon = packageManager.getApplicationIcon(app);
			// 开机自启应用的包信息
			PackageInfo pinfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);
			// 添加进入开机自启接收器名称集合中
			seenNames.add(name);

			// The setter names do not match what they hold: version gets the package name,
			// description the receiver class and author the versionName. enable and disable read
			// version and description back to address the receiver.
			AppSummary summary = new AppSummary();
			summary.setIcon(icon);	
			summary.setName(appLabel);		
			// 设置开机自启应用的包名
			summary.setVersion(packageName);
			// 设置开机自启接收器的类名
			summary.setDescription(name);
			// 设置开机自启应用的版本信息
			summary.setAuthor(pinfo.versionName);
			// 获取开机自启应用的名称
			String appName = packageManager.getApplicationLabel(app)
					.toString();
			appName = appName.replace("\u00a0", "");
			appName = appName.trim();
			// 转换名称以生成索引
			String indexName = nameHelper.toPinyin(appName);
			// 设置开机自启应用的索引首字母
			summary.setCategory(nameHelper.getIndexLetter(indexName));
			// 添加进开机自启应用列表中
			items.add(summary);
		}
		return items;
	}

	/**
	 * 加载首次列表中未包含的开机自启应用
	 * */
	public ArrayList loadUniqueItems() throws PackageManager.NameNotFoundException {
		uniqueItems = new ArrayList();

		List<ResolveInfo> bootReceivers = packageManager
				.queryBroadcastReceivers(bootIntent, 600);
		// 判断注册过的广播
		for (ResolveInfo bootReceiver : bootReceivers) {
			// 开机自启广播接收器的类名
			String name = bootReceiver.activityInfo.name;

			ApplicationInfo app = bootReceiver.activityInfo.applicationInfo;
			// 过滤系统应用
			if (((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
					&& ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
				continue;

			String appLabel = packageManager.getApplicationLabel(app)
					.toString();

			String packageName = app.packageName;

			Drawable icon = packageManager.getApplicationIcon(app);

			PackageInfo pinfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);
			// The duplicate check comes after the label, icon and package lookups, so a receiver
			// that is skipped still makes those calls and can still throw NameNotFoundException.
			if (seenNames.contains(name))
				continue;

			// Adding the name here also drops a second receiver with the same class name within
			// this same query.
			seenNames.add(name);

			AppSummary summary = new AppSummary();
			summary.setIcon(icon);
			summary.setName(appLabel);
			summary.setDescription(name);
			summary.setVersion(app.packageName);
			summary.setAuthor(pinfo.versionName);

			String appName = packageManager.getApplicationLabel(app)
					.toString();
			appName = appName.replace("\u00a0", "");
			appName = appName.trim();
			String indexName = nameHelper.toPinyin(appName);
			summary.setCategory(nameHelper.getIndexLetter(indexName));

			uniqueItems.add(summary);
		}
		return uniqueItems;
	}

	/**
	 * 自启应用的禁用
	 * */
	public void disable(AppSummary app) {
		// If checkRootAccess fails a NoRootDialog is shown, but whether the command runs depends
		// only on the isUseSu check below.
		ShellExecutor shell = startup.getAppManager();

		try {
			if (shell.checkRootAccess())
				shell.enableSu();
			else
				(new NoRootDialog(startup)).display();

			if (!shell.isUseSu())
				return;
			// Builds "pm disable <package>/<receiver class>" with the component passed through
			// escapeArg as one argument, so only that receiver is disabled, not the whole package.
			shell.execCommand((new StringBuffer("pm disable "))
					.append(shell.escapeArg((new StringBuilder(String
							.valueOf(app.getVersion()))).append("/")
							.append(app.getDescription()).toString()))
					.toString());
			// Sleeps 200 ms on the calling thread before the refresh starts; an interruption is
			// caught below like any shell failure.
			Thread.sleep(200L);
			// The refresh thread works on the adapter's live data list together with the app just
			// changed, and runs apart from the calling thread.
			ListUpdateThread listupdate = new ListUpdateThread(startup);
			listupdate.setAppList(startup.getListAdapter().getData());
			listupdate.setPendingApp(app);
			listupdate.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自启应用的启用
	 * */
	public void enable(AppSummary app) {
		ShellExecutor shell = startup.getAppManager();
		// Unlike disable, the root check sits outside the try block, so an exception from
		// checkRootAccess or enableSu reaches the caller instead of being printed.
		if (shell.checkRootAccess())
			shell.enableSu();
		else
			(new NoRootDialog(startup)).display();

		try {
			if (!shell.isUseSu())
				return;
			// Uses the same package/receiver component string as disable, with pm enable turning
			// the receiver back on.
			shell.execCommand((new StringBuffer("pm enable "))
					.append(shell.escapeArg((new StringBuilder(String
							.valueOf(app.getVersion()))).append("/")
							.append(app.getDescription()).toString()))
					.toString());
			Thread.sleep(200L);
			ListUpdateThread listupdate = new ListUpdateThread(startup);
			listupdate.setAppList(startup.getListAdapter().getData());
			listupdate.setPendingApp(app);
			listupdate.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
