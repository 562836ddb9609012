/*
 * Orders apk entries by the getUrl string, which ApkScanThread fills with the file's modification
 * time as yyyy-MM-dd HH:mm:ss. That fixed-width, zero-padded form makes string order match time
 * order, so order 0 puts the newest first and order 1 the oldest first.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import java.util.Comparator;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * @ClassName: NameComparator
 * @Description: Compares apk entries by getUrl(), descending for order 0 and
 * 				 ascending for order 1
 */
public class NameComparator implements Comparator {

	private int order = 0;
	private int lastResult = 0;

	public NameComparator(int order) {
		this.order = order;
	}

	@Override
	public int compare(Object one, Object other) {

		AppInfo file1 = (AppInfo) one;
		AppInfo file2 = (AppInfo) other;

		switch (order) {
		case 0:
			lastResult = file2.getUrl().compareTo(file1.getUrl());
			break;
		case 1:
			lastResult = file1.getUrl().compareTo(file2.getUrl());
			break;
		}

		if (lastResult == 0) {
			return file1.getUrl().compareTo(file2.getUrl());
		}
		return lastResult;
	}
}
