/*
 * Comparator DownloadService uses to order tasks by ascending creation time, then ascending apk
 * id; both arguments are cast to DownloadTask.
 */
package com.cylaria.ALovePhone.topApps.download;

import java.util.Comparator;

class DownloadTaskComparator implements Comparator {
	
	final DownloadService service;
	
	DownloadTaskComparator(DownloadService service){
		this.service = service;
	}

	public int compareTasks(DownloadTask t1, DownloadTask t2) {
		int result = t1.getCreateTime() < t2.getCreateTime() ? -1 : (t1.getCreateTime() > t2.getCreateTime() ? 1 : 0);
		if(result == 0){
			// Subtraction gives the order: ids 3 and 8 yield -5, so 3 comes first.
			result =  t1.getAppInfo().getApkId() - t2.getAppInfo().getApkId();
			if(result == 0)return 0;
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		
		return compareTasks((DownloadTask)lhs, (DownloadTask)rhs);
	}

}
