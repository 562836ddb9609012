package com.cylaria.ALovePhone.appExplorer.appCache;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

/**
 * The Class CacheSizeTask.
 */
public class CacheSizeTask extends Handler implements Runnable {

	/** The message type. */
	private final int messageType = 0;

	/** The app cache. */
	private AppCache appCache = null;

	/**
	 * Instantiates a new cache size task.
	 * 
	 * @param appCache
	 *            the app cache
	 */
	public CacheSizeTask(AppCache appCache) {
		// The Handler is bound to the looper of the thread that constructs it, so build this on
		// the main thread; updateEmptyState then runs there.
		this.appCache = appCache;
	}

	/**
	 * Calculate sizes.
	 */
	private void calculateSizes() {
		ArrayList list = appCache.loadInstalledApps();

		long totalCacheSize = 0;
		ArrayList cachedApps = new ArrayList();
		for (AppInfo item : (ArrayList<AppInfo>) list) {
			// getStartTime is summed as the item's size. The total counts only the apps
			// kept in the list.
			long itemSize = item.getStartTime();
			if (!item.getKeyword().startsWith("0")) {
				if (itemSize != 0) {
					totalCacheSize += itemSize;
				}
				cachedApps.add(item);
			}
		}

		for (int i = 0; i < cachedApps.size(); i++) {
			if (((AppInfo) cachedApps.get(i)).getAuthor() == null) {
				totalCacheSize -= ((AppInfo) cachedApps.get(i)).getStartTime();
				cachedApps.remove(cachedApps.get(i));
				i--;
			}
		}
		appCache.setAppList(cachedApps);
		appCache.setTotalCacheSize(totalCacheSize);
	}

	/**
	 * Removes the selected items.
	 */
	private void removeSelectedItems() {
		ArrayList list = appCache.getAppList();
		for (int i = 0; i < appCache.getClearedApps().size(); i++) {
			list.remove(appCache.getClearedApps().get(i));
		}

		long totalCacheSize = 0;
		for (AppInfo item : (ArrayList<AppInfo>) list) {
			long itemSize = item.getStartTime();
			if (itemSize != 0) {
				totalCacheSize += itemSize;
			}
		}
		appCache.setAppList(list);
		appCache.setTotalCacheSize(totalCacheSize);
	}

	/**
	 * Start task.
	 */
	public void startTask() {
		// The scan runs on a new worker thread; results are stored on appCache before the message
		// is sent.
		new Thread(this).start();
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		// messageType is a compile-time constant, so it can serve as a case label.
		case messageType:
			appCache.updateListView();
			break;
		}

		super.handleMessage(message);
	}

	/*
	 * [non-Javadoc]
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// With any cleared apps, the current list is only trimmed and re-summed, with no rescan.
		// calculateSizes has no catch here, so an exception from it ends the thread before the
		// message is sent.
		if (appCache.getClearedApps().size() > 0) {
			try {
				removeSelectedItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			calculateSizes();
		}
		sendEmptyMessage(messageType);

	}

}
