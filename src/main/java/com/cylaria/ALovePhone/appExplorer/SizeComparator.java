/*
 * Orders AppInfo objects by size, the sum of totalSize, startTime and endTime: type 0 puts smaller
 * first, type 1 larger first.
 */
package com.cylaria.ALovePhone.appExplorer;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.Comparator;

/**
 * 大小比较器.
 */
public class SizeComparator implements Comparator{
	private int sortType = 0;
	private long diff = 0;
	
	public SizeComparator(int sortBy){
        sortType = sortBy;
	}
	
	/**
	 * 按应用大小比较.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		AppInfo p1 = (AppInfo) object1;
		AppInfo p2 = (AppInfo) object2;
		switch (sortType) {
			case 0: {
				diff = (p1.getTotalSize() + p1.getStartTime() + p1
						.getEndTime())
						- (p2.getTotalSize() + p2.getStartTime() + p2
								.getEndTime());
				break;
			}
			case 1: {
				diff = (p2.getTotalSize() + p2.getStartTime() + p2
						.getEndTime())
						- (p1.getTotalSize() + p1.getStartTime() + p1
								.getEndTime());
				break;
			}
		}
		// Reducing the long difference to its sign avoids int overflow; sizes 300 and 100 under
		// type 0 give 1, so the 300 app goes after.
		return diff > 0 ? 1 : diff == 0 ? 0 : -1;
	}	
}
