/*
 * Handles the service's message 200, which reposts itself every second. Each tick records whether
 * any task is in state 1, 2, 3 or 8, drops tasks in state 5 from both static maps, broadcasts a
 * data refresh and then updates or clears the progress notification.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class UpdateHandler extends Handler {
	final DownloadService service;

	UpdateHandler(DownloadService service) {
		
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200: {

			// Toggled on each tick, so the notification is redrawn every second tick.
			service.refreshFlag = !service.refreshFlag;
			service.hasActiveDownloads = false;
			List completeList = new ArrayList(); // 已完成的应用关键字
			for (Object id : DownloadService.downloadTasks.keySet()) { // 遍历下载任务
				DownloadTask task = (DownloadTask) DownloadService.downloadTasks
						.get(id);
				// 如果应用处于活动状态,表示仍然有活动的任务
				switch(task.getState()){
				case 3:
				case 2:
				case 1:
				case 8:{
					service.hasActiveDownloads = true;
					service.idleCount = 0;
					break;
				}
				}
				if (task.getState() == 5) {
					// 已下载完成的任务
					completeList.add(id);
				}
			}
			// Removal waits for this second loop because removing from the HashMap while iterating
			// its keySet would throw ConcurrentModificationException.
			for (Object k : completeList) {
				DownloadService.completedTasks.remove(k);
				DownloadService.downloadTasks.remove(k);
			}

			if (service.hasActiveDownloads) {
				// 活动状态
				service.idleCount = 0;
				Intent intent = new Intent(
						"com.cylaria.AlovePhone.app.action_update_all_data");
				DownloadService.context.sendBroadcast(intent);
				if (service.refreshFlag)service.updateNotification();
			} else {
				// 空闲状态
				if (service.idleCount >= 3) {
					// Three idle ticks raise idleCount to 3 and the fourth stops the service;
					// break skips the repost, ending the loop.
					service.stopSelf();
					break;
				} else {
					service.idleCount++;
					Intent intent = new Intent(
							"com.cylaria.AlovePhone.app.action_update_all_data");
					DownloadService.context.sendBroadcast(intent);
					service.clearProgressNotification();
				}
			}
			service.handler
					.sendEmptyMessageDelayed(
							200,
							1000L);
			break;
		}
		}
	}
}
