/*
 * Orders AppInfo objects by their getUrl strings: sort type 0 gives descending string order and 1
 * gives ascending.
 */
package com.cylaria.ALovePhone.appExplorer;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.Comparator;

/**
 * 名称升降序比较器.
 */
public class NameComparator implements Comparator {
	private int sortType = 0;
	private int result = 0;

	public NameComparator(int sortBy) {
		sortType = sortBy;
	}

	/**
	 * 按指定顺序比较, 相等时按升序比较.
	 */
	@Override
	public int compare(Object object1, Object object2) {		
		AppInfo p = (AppInfo) object1;
		AppInfo p2 = (AppInfo) object2;
		switch (sortType) {
			// Example: for urls "a" and "b", type 0 gives a positive result, so "b" sorts ahead of
			// "a".
			case 0: {
				// 降序排列.
				result = p2.getUrl().compareTo(p.getUrl());
				break;
			}
			case 1: {
				// 升序排列.
				result = p.getUrl().compareTo(p2.getUrl());
				break;
			}
		}
		return result == 0 ? p.getUrl().compareTo(p2.getUrl()) : result;
	}
}
