/*
 * Download listener attached to tasks restored in DownloadService.onCreate; on completion it
 * broadcasts the finished app id and has the service post the completion notification.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.Intent;

class BootDownloadListener implements DownloadListener{

	final DownloadService service;

	BootDownloadListener(DownloadService service){
		
		this.service = service;
	}

	@Override
	public void onProgress(int apkId, int status, int downloadedLength, int fileSize) {
		
		// Completion means status 5 or a nonzero size fully downloaded; the fileSize != 0 guard
		// keeps 0 == 0 from counting as done.
		if(status == 5 || (downloadedLength == fileSize && fileSize != 0)){
			Intent intent = new Intent("com.cylaria.AlovePhone.app.action_download_finish");
			intent.putExtra("com.cylaria.AlovePhone.app.swid", apkId);
			DownloadService.context.sendBroadcast(intent);
			service.showCompleteNotification(DownloadService.downloadDao.getAppInfo(apkId));
		}
	}
}
