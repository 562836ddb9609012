package com.cylaria.ALovePhone.topApps.download;

/**
 * 下载进度监听器
 */
public interface DownloadListener {
	/**
	 * 通知下载进度状态
	 * @param appId 当前下载的APP的标识
	 * @param status 当前下载状态
	 * @param downloadedLength 已下载的大小
	 * @param fileSize 文件大小
	 */
	void onProgress(int appId, int status, int downloadedLength, int fileSize);
}
