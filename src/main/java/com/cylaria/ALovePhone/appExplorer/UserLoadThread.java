/*
 * Loads the user app list off the main thread. run does nothing unless setLoadRequested(true) came
 * first. It drops apps whose getAuthor is null and starts the size thread on a non-empty list,
 * which later reports the loaded results itself. On an empty list it posts msgEmpty.
 */
package com.cylaria.ALovePhone.appExplorer;

import com.cylaria.util.AppManager;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

/**
 * 获取用户APP应用列表,并将数据传入用户Handler.
 */
public class UserLoadThread extends Thread {
	private static ArrayList cachedList = null;
	private boolean loadRequested = false;
	private AppManager packageHelper = null;
	private UserHandler handler = null;
	public PackageSizeThread sizeThread = null;

	public UserLoadThread(AppExplorer_User userExplorer) {
		packageHelper = new AppManager(userExplorer);
		handler = new UserHandler(userExplorer, 0);
		sizeThread = new PackageSizeThread(userExplorer);
	}

	public PackageSizeThread getSizeThread() {
		return sizeThread;
	}

	public void setLoadRequested(boolean enable) {
		this.loadRequested = enable;
	}

	/**
	 * 运行APP列表加载线程.
	 */
	@Override
	public void run() {
		if (loadRequested) {
			ArrayList itemList = packageHelper.getUserApps();
			// 过滤掉getAuthor为空的应用.
			for(int i = 0; i < itemList.size(); i++) {
				if (((AppInfo) itemList.get(i)).getAuthor() == null) {
					itemList.remove(itemList.get(i));
					// Stepping back rechecks the index the next item shifted into; for A, x, y, B
					// where x and y lack an author, both are removed and A and B stay.
					i--;
				}
			}
			if (itemList.size() > 0) {
				sizeThread.setRunning(true);
				// 设置APP包列表.
				sizeThread.setPackages(itemList);
				// 获取APP的大小.
				sizeThread.start();
			}
			// 导入APP列表数据.
			handler.setItems(itemList);
			if (itemList == null || itemList.size() == 0) {
				// 没有数据.
				handler.sendEmptyMessage(handler.msgEmpty);
			}
		}
		super.run();
	}
}
