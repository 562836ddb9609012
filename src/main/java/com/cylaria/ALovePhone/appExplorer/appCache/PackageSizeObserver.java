/*
 * Receives the stats from getPackageSizeInfo for one AppInfo. It stores the formatted cache size
 * as that AppInfo's keyword, which ends the wait in AppCache.queryCacheSize, and the raw byte
 * count as its start time.
 */
package com.cylaria.ALovePhone.appExplorer.appCache;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.cylaria.ALovePhone.common.process.AppInfo;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
	final AppCache cache;

	// 应用程序信息类
	private final AppInfo appInfo;

	// 构造函数
	PackageSizeObserver(AppCache cache, AppInfo appInfo) {
		this.cache = cache;
		this.appInfo = appInfo;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats,
			boolean succeeded) {
		long cacheSize = stats.cacheSize;
		appInfo.setKeyword(cache.sizeFormatter.formatSize(cacheSize));
		appInfo.setStartTime(cacheSize);
	}
}
