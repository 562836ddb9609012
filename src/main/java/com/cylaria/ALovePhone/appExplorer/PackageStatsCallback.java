/*
 * Copies one package's stats onto its AppInfo: cache size to startTime, code size to totalSize and
 * data size to endTime, which other code adds up as the app's size.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 为APP包尺寸大小提供调用方法.
 */
class PackageStatsCallback extends IPackageStatsObserver.Stub {
	private final AppInfo item;
	final PackageSizeThread outer;
	PackageStatsCallback(PackageSizeThread threadExplorer, AppInfo app) {
		outer = threadExplorer;
		this.item = app;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats,
			boolean succeeded) {
		long cacheSize = stats.cacheSize;
		long dataSize = stats.dataSize;
		long codeSize = stats.codeSize;
		item.setStartTime(cacheSize);
		item.setTotalSize(codeSize);
		item.setEndTime(dataSize);
	}
}
