package com.cylaria.util;

import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.AppItem;
import com.cylaria.ALovePhone.common.process.AppSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ListGrouper {
	// Returns a List of Lists of items, organized by key. Each inner list
	// holds the items of one key.
	public List groupItemsByKey(String[] keys, List apps) {
		// Items whose key is not in keys are dropped, and a key with no items still gets an empty
		// group. Each matched item is changed in place through setLanguage. An item with a null
		// getSystem() throws.
		List groupedApps = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			List group = new ArrayList();
			for (int j = 0; j < apps.size(); j++) {
				AppInfo app = (AppInfo) apps.get(j);
				if (app.getSystem().equals(keys[i])) {
					app.setLanguage(keys[i]);
					group.add(app);
				}
			}
			groupedApps.add(group);
		}
		return groupedApps;
	}

	// Returns a sorted array of the distinct keys.
	public String[] sortedDistinctKeys(List apps) {
		// Duplicates collapse in the set, and a null key makes Arrays.sort throw. The sort is by
		// char code and case-sensitive: {"b","a","B"} gives ["B","a","b"].
		Set keySet = new HashSet();
		Iterator appsIter = apps.iterator();
		while (appsIter.hasNext()) {
			keySet.add(((AppInfo) appsIter.next()).getSystem());
		}

		String[] keys = new String[keySet.size()];
		int i = 0;
		for (Iterator it = keySet.iterator(); it.hasNext();) {
			keys[i] = (String) it.next();
			i += 1;
		}

		Arrays.sort(keys);
		return keys;
	}

	// Flattens the grouped lists into a single list, keeping group order.
	public List flattenSortItems(List groupedApps) {
		List singleList = new ArrayList();
		List group;
		// The cast fails for any element that is not an AppInfo.
		for (int i = 0; i < groupedApps.size(); i++) {
			group = (List) groupedApps.get(i);
			for (int j = 0; j < group.size(); j++) {
				singleList.add((AppInfo) group.get(j));
			}
		}
		return singleList;
	}

	// Returns a List of Lists of items, organized by key. Each inner list
	// holds the items of one key.
	public List groupEntriesByKey(String[] keys, List apps) {
		// Same rules as groupItemsByKey, but matches on getTag() and writes the key back through
		// setTitle.
		List groupedApps = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			List group = new ArrayList();
			for (int j = 0; j < apps.size(); j++) {
				AppItem app = (AppItem) apps.get(j);
				if (app.getTag().equals(keys[i])) {
					app.setTitle(keys[i]);
					group.add(app);
				}
			}
			groupedApps.add(group);
		}
		return groupedApps;
	}

	// Returns a sorted array of the distinct keys.
	public String[] distinctEntryKeys(List apps) {
		// Same rules as sortedDistinctKeys, applied to getTag().
		Set keySet = new HashSet();
		Iterator appsIter = apps.iterator();
		while (appsIter.hasNext()) {
			keySet.add(((AppItem) appsIter.next()).getTag());
		}

		String[] keys = new String[keySet.size()];
		int i = 0;
		for (Iterator it = keySet.iterator(); it.hasNext();) {
			keys[i] = (String) it.next();
			i += 1;
		}

		Arrays.sort(keys);
		return keys;
	}

	// Returns a List of Lists of items, organized by key. Each inner list
	// holds the items of one key.
	public List groupRecordsByKey(String[] keys, List apps) {
		// Matches on getCategory() and writes the key back through setUrl.
		List groupedApps = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			List group = new ArrayList();
			for (int j = 0; j < apps.size(); j++) {
				AppSummary app = (AppSummary) apps.get(j);
				if (app.getCategory().equals(keys[i])) {
					app.setUrl(keys[i]);
					group.add(app);
				}
			}
			groupedApps.add(group);
		}
		return groupedApps;
	}

	// Flattens the grouped lists into a single list, keeping group order.
	public List flattenEntries(List groupedApps) {
		List singleList = new ArrayList();
		List group;
		// Every element must be an AppItem, or the cast throws.
		for (int i = 0; i < groupedApps.size(); i++) {
			group = (List) groupedApps.get(i);
			for (int j = 0; j < group.size(); j++) {
				singleList.add((AppItem) group.get(j));
			}
		}
		return singleList;
	}

	// Returns a sorted array of the distinct keys.
	public String[] distinctRecordKeys(List apps) {
		Set keySet = new HashSet();
		Iterator appsIter = apps.iterator();
		while (appsIter.hasNext()) {
			keySet.add(((AppSummary) appsIter.next()).getCategory());
		}

		String[] keys = new String[keySet.size()];
		int i = 0;
		for (Iterator it = keySet.iterator(); it.hasNext();) {
			keys[i] = (String) it.next();
			i += 1;
		}

		Arrays.sort(keys);
		return keys;
	}

	// Flattens the grouped lists into a single list, keeping group order.
	public List flattenRecords(List groupedApps) {
		List singleList = new ArrayList();
		List group;
		// Every element must be an AppSummary, or the cast throws.
		for (int i = 0; i < groupedApps.size(); i++) {
			group = (List) groupedApps.get(i);
			for (int j = 0; j < group.size(); j++) {
				singleList.add((AppSummary) group.get(j));
			}
		}
		return singleList;
	}
}
