/*
 * Orders AppItems by the string from getUrl: sortOrder 0 sorts descending and 1 ascending. getUrl
 * must not return null for any item.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import com.cylaria.ALovePhone.common.process.AppItem;

import java.util.Comparator;

public class ProcessNameComparator implements Comparator {
	private int sortOrder = 0;
	private int result = 0;

	public ProcessNameComparator(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		AppItem taskItem1 = (AppItem) lhs;
		AppItem taskItem2 = (AppItem) rhs;
		switch (sortOrder) {
		case 0:
			// The swapped operands reverse the order: comparing "b" with "a" under order 0 gives a
			// negative result, so "b" sorts first.
			result = taskItem2.getUrl().compareTo(taskItem1.getUrl());
			break;
		case 1:
			result = taskItem1.getUrl().compareTo(taskItem2.getUrl());
			break;
		}
		return result == 0 ? taskItem1.getUrl().compareTo(taskItem2.getUrl()) : result;
	}

}
