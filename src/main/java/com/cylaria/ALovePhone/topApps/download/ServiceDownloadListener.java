/*
 * Listener given to tasks created by command 100: when a download reports status 5 or a full
 * nonzero length, it broadcasts the app id as finished and has the service show the completion
 * notification.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.Intent;

/**
 * 服务下载监听器
 */
class ServiceDownloadListener implements DownloadListener{
	
	final DownloadService service;

	ServiceDownloadListener(DownloadService service){
		this.service = service;
		
	}

	@Override
	public void onProgress(int apkId, int status, int downloadedLength, int fileSize) {
		if(status == 5 || (downloadedLength == fileSize && fileSize != 0)){
			Intent intent = new Intent("com.cylaria.AlovePhone.app.action_download_finish");
			intent.putExtra("com.cylaria.AlovePhone.app.swid", apkId);
			DownloadService.context.sendBroadcast(intent);
			service.showCompleteNotification(DownloadService.downloadDao.getAppInfo(apkId));
			
		}
	}
}
