/*
 * Orders apk entries by getDownloadedSize, which ApkScanThread sets to the file length: smallest
 * first for order 0, largest first for order 1.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import java.util.Comparator;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * @ClassName: SizeComparator
 * @Description: Compares apk entries by file size
 */
public class SizeComparator implements Comparator {

	private int order = 0;
	private long sizeDiff = 0;

	public SizeComparator(int order) {
		this.order = order;
	}

	@Override
	public int compare(Object one, Object other) {

		AppInfo file1 = (AppInfo) one;
		AppInfo file2 = (AppInfo) other;

		switch (order) {
		case 0:
			sizeDiff = file1.getDownloadedSize() - file2.getDownloadedSize();
			break;
		case 1:
			sizeDiff = file2.getDownloadedSize() - file1.getDownloadedSize();
			break;
		}
		// The long difference is reduced to its sign rather than cast to int, which could
		// overflow. For example, sizes 5000 and 3000 under order 0 give a difference of 2000 and
		// so return 1.
		return (sizeDiff > 0 ? 1 : (sizeDiff == 0 ? 0 : -1));
	}
}
