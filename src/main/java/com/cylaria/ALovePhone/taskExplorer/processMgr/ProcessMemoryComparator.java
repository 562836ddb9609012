/*
 * Orders AppItems by getSize: sortOrder 0 puts smaller sizes first and 1 puts larger sizes first.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import com.cylaria.ALovePhone.common.process.AppItem;

import java.util.Comparator;

public class ProcessMemoryComparator implements Comparator {
	private int sortOrder = 0;
	private long diff = 0;

	public ProcessMemoryComparator(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	

	@Override
	public int compare(Object lhs, Object rhs) {
		AppItem taskItem1 = (AppItem) lhs;
		AppItem taskItem2 = (AppItem) rhs;
		switch (sortOrder) {
		case 0:
			diff = taskItem1.getSize() - taskItem2.getSize();
			break;
		case 1:
			diff = taskItem2.getSize() - taskItem1.getSize();
			break;
		}
		// Reducing the long difference to its sign keeps large gaps from overflowing an int. Sizes
		// 300 and 100 under order 0 give diff 200 and a result of 1.
		return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
	}

}
