/*
 * Loads the system app list off the main thread and hands it on. run does nothing unless
 * setLoadRequested(true) came first. It fetches getNewApps(true) and starts the size thread on a
 * non-empty list, which later reports the loaded results itself. On an empty list it posts
 * msgEmpty to its own handler.
 */
package com.cylaria.ALovePhone.appExplorer;

import com.cylaria.util.AppManager;

import java.util.ArrayList;

/**
 * 获取系统APP应用列表.
 */
public class SystemLoadThread extends Thread {
	private static ArrayList cachedList = null;
	private boolean loadRequested = false;
	private AppManager packageHelper = null;
	private SystemHandler handler = null;
	public PackageSizeThread sizeThread = null;
	
	public SystemLoadThread(AppExplorer_System systemExplorer) {
		this.packageHelper = new AppManager(systemExplorer);
		// This handler only gets msgEmpty; msgLoaded comes from the size thread's own
		// SystemHandler.
		this.handler = new SystemHandler(systemExplorer, 0);
		this.sizeThread = new PackageSizeThread(systemExplorer);
	}
	
	public PackageSizeThread getSizeThread() {
		return this.sizeThread;
	}
	
	public void setLoadRequested(boolean enable) {
		loadRequested = enable;
	}
	
	/**
	 * 运行APP列表加载线程.
	 */
	@Override
	public void run() {
		if (loadRequested) {
			ArrayList items = this.packageHelper.getNewApps(true);
			if (items.size() > 0) {
				this.sizeThread.setRunning(true);
				this.sizeThread.setPackages(items);
				this.sizeThread.start();
			}
			// 将列表交给处理器.
			this.handler.setItems(items);
			if (items == null || items.size() == 0) {
				this.handler.sendEmptyMessage(this.handler.msgEmpty);
			}
		}
		super.run();
	}
}
