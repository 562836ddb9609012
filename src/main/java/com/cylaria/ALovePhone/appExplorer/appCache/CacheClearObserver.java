/*
 * Callback handed to freeStorageAndNotify; it keeps a reference to the activity but ignores the
 * completion result.
 */
package com.cylaria.ALovePhone.appExplorer.appCache;

import android.content.pm.IPackageDataObserver;

class CacheClearObserver extends IPackageDataObserver.Stub {
	final AppCache cache;

	// 构造函数
	CacheClearObserver(AppCache cache) {
		this.cache = cache;
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
	}
}
