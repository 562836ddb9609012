/*
 * Orders DownloadTask objects by creation time, oldest first, and breaks ties by ascending apk id.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import com.cylaria.ALovePhone.topApps.download.DownloadTask;

import java.util.Comparator;

class DownloadItemComparator implements Comparator{

	DownloadItemComparator(Download_Manager download)
	{
		manager = download;
	}

	@Override
	public int compare(Object lhs,Object rhs){
		return compareTasks((DownloadTask) lhs,(DownloadTask) rhs);		
	}
	
	/**
	 * With equal times of 100 and ids 7 and 3, the result is 7 - 3 = 4, so the second task sorts
	 * first.
	 */
	public int compareTasks(DownloadTask t1,DownloadTask t2){
		int result = t1.getCreateTime() < t2.getCreateTime() ? -1 : (t1.getCreateTime() > t2.getCreateTime() ? 1 : 0);
		if(result == 0){
			result = t1.getAppInfo().getApkId().intValue() - t2.getAppInfo().getApkId().intValue();
			if(result == 0)
				result = 0;
		}
		return result;
	}

	final Download_Manager manager;
	
}
