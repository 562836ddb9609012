/*
 * Toggles a row's selection in AppListAdapter: the item joins or leaves selectedItems, its
 * recommended flag follows, the list redraws and the explorer updates delete visibility.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 选中复选框刷新列表.
 */
class ListSelectClickListener implements View.OnClickListener {
	private final AppInfo item;
	final AppListAdapter outer;
	ListSelectClickListener(AppListAdapter userAppListAdapter, AppInfo app) {
		outer = userAppListAdapter;
		this.item = app;
	}
	
	/**
	 * 选中项.
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// A second click on the same item finds it here and deselects it.
		if (outer.selectedItems.contains(item)) {
			outer.selectedItems.remove(item);
			item.setRecommended(false);
			outer.notifyDataSetChanged();
			outer.explorer.updateDeleteVisibility();
		} else {
			outer.selectedItems.add(item);
			item.setRecommended(true);
			outer.notifyDataSetChanged();
			outer.explorer.updateDeleteVisibility();
		}
	}
}
