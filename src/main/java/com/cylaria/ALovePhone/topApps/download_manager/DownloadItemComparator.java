package com.cylaria.ALovePhone.topApps.download_manager;

import com.cylaria.ALovePhone.topApps.download.DownloadTask;

import java.util.Comparator;

/**
 * Orders download tasks by sort order, then by apk id on a tie. It is a raw Comparator, so both
 * arguments must be DownloadTask or the cast throws.
 */
class DownloadItemComparator implements Comparator{

	DownloadItemComparator(Download_Manager download)
	{
		manager = download;
	}

	@Override
	public int compare(Object obj,Object obj1){
		return compareTasks((DownloadTask) obj,(DownloadTask) obj1);		
	}
	
	public int compareTasks(DownloadTask downloadtask,DownloadTask downloadtask1){
		int i = downloadtask.getCreateTime() < downloadtask1.getCreateTime() ? -1 : (downloadtask.getCreateTime() > downloadtask1.getCreateTime() ? 1 : 0);
		if(i == 0){
			i = downloadtask.getAppInfo().getApkId().intValue() - downloadtask1.getAppInfo().getApkId().intValue();
			if(i == 0)
				i = 0;
		}
		return i;
	}

	final Download_Manager manager;
	
}
