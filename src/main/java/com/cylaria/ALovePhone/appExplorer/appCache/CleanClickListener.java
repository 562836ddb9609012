package com.cylaria.ALovePhone.appExplorer.appCache;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.appExplorer.NoRootDialog;
import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * Click listener that clears the cache of one application.
 */
class CleanClickListener implements OnClickListener {

	/** The adapter. */
	final AppCacheAdapter adapter;

	/** The item. */
	private final AppInfo item;

	/**
	 * Instantiates a new clean click listener.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param item
	 *            the item
	 */
	CleanClickListener(AppCacheAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Both rooted branches clear the cache, add the item to the cleared apps and call
		// onResume; they differ only in requesting root access first.
		if (Main.getAppData().checkRootAccess()) {
			if (Main.getAppData().isUseSu()) {
				adapter.clearCache(item.getVersionName());
				// With cleared apps present, CacheSizeTask.run drops them from the current list
				// instead of rescanning.
				adapter.appCache.getClearedApps().add(item);
				adapter.appCache.onResume();
			} else {
				Main.getAppData().enableSu();
				adapter.clearCache(item.getVersionName());
				adapter.appCache.getClearedApps().add(item);
				adapter.appCache.onResume();
			}
		} else {
			new NoRootDialog(adapter.appCache).showNoRoot();
		}
	}
}
