/*
 * Measures each listed app's storage on a background thread and reports to a user or system list
 * handler once all are done. run requests stats for each app, 50 ms apart, through a reflected
 * getPackageSizeInfo call. A latch counted down once per app lets it wait for every callback
 * before it sums positive per-app totals into totalSize. setPackages and setRunning(true) must
 * precede start.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

/**
 * APP应用大小获取.
 */
public class PackageSizeThread extends Thread {
	/**
	 * Checked before each app; clearing it stops the loop early, and then no handler message is
	 * sent.
	 */
	private volatile boolean running = false;
	private PackageManager packageManager = null;
	private ArrayList packages = null;
	// 用户线程处理.
	private UserHandler userHandler = null;
	// 系统线程处理.
	private SystemHandler systemHandler = null;
	private long totalSize = 0;
	private CountDownLatch sizeLatch = null;
	
	/**
	 * Only one of the two handlers is set, depending on the constructor; run posts to whichever is
	 * non-null.
	 */
	public PackageSizeThread(AppExplorer_System systemExplorer) {
		packageManager = systemExplorer.getPackageManager();
		systemHandler = new SystemHandler(systemExplorer, 0);
	}
	
	public PackageSizeThread(AppExplorer_User userExplorer) {
		packageManager = userExplorer.getPackageManager();
		userHandler = new UserHandler(userExplorer, 0);
	}
	
	/**
	 * 获取应用总大小.
	 * @return
	 */
	public long getTotalSize() {
		return totalSize;
	}
	
	/**
	 * 以APP包对象作为传递参数,获取APP大小.
	 * @param app
	 * @return
	 */
	public AppInfo fetchSize(AppInfo app) {		
		try {
			// 找到所要求方法.
			java.lang.reflect.Method method = packageManager.getClass().getMethod("getPackageSizeInfo", new Class[] {
				String.class, IPackageStatsObserver.class });
			final IPackageStatsObserver callback = new PackageStatsCallback(this,
					app);
			// Captured into a local so the anonymous observer counts down the latch created by
			// run.
			final CountDownLatch latch = sizeLatch;
			IPackageStatsObserver observer = new IPackageStatsObserver.Stub() {
				@Override
				public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
					try {
						callback.onGetStatsCompleted(stats, succeeded);
					} finally {
						if (latch != null) {
							latch.countDown();
						}
					}
				}
			};
			// The item's getVersionName value is passed as the package argument.
			Object[] parameters = new Object[] { app
					.getVersionName(), observer };
			// 反射调用以得到APP包相关参数并封装入app.
			method.invoke(packageManager, parameters);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed reflective call still counts down, so run's await is not left one short.
			if (sizeLatch != null) {
				sizeLatch.countDown();
			}
		}
		return app;
	}
	
	public void setTotalSize(long value) {
		totalSize = value;
	}
	
	public void setPackages(ArrayList items) {
		packages = items;
	}
	
	public void setRunning(boolean enable) {
		running = enable;
	}
	
	/**
	 * 运行APP获取大小线程.
	 */
	@Override
	public void run() {
		try {		
			boolean flag = false;
			sizeLatch = new CountDownLatch(packages.size());
			for (int i = 0; i < packages.size() && running; i++) {
				fetchSize((AppInfo) packages.get(i));
				// 每项间隔50ms.
				sleep(50);
				// The loop waits, sums and reports only after the last request has been issued.
				if (i == packages.size() - 1) {
					flag = true;
				}
				if (flag) {
					sizeLatch.await();
					for (Iterator iterator = packages.iterator(); iterator
							.hasNext();) {
						AppInfo itemInfo = (AppInfo) iterator.next();
						long result = itemInfo.getStartTime()
								+ itemInfo.getEndTime()
								+ itemInfo.getTotalSize();
						// Zero or negative per-app sums are skipped; for example, stats of 100, 20
						// and 5 add 125.
						if (result > 0) {
							totalSize += result;
						}
					}
					if (userHandler != null) {
						userHandler.setItems(packages);
						userHandler.sendEmptyMessage(userHandler.msgLoaded);
					}
					if (systemHandler != null) {
						systemHandler.setItems(packages);
						systemHandler.sendEmptyMessage(systemHandler.msgLoaded);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
