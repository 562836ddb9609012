/*
 * Toggles a row's selection: the item joins or leaves the adapter's selected list, and its
 * recommended flag follows.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 选中复选框刷新列表.
 */
class ListMarkClickListener implements View.OnClickListener {
	private final AppInfo item;
	final AppListAdapter2 outer;
	ListMarkClickListener(AppListAdapter2 userAppListAdapter, AppInfo app) {
		outer = userAppListAdapter;
		this.item = app;
	}
	
	@Override
	public void onClick(View view) {
		// 选中项.
		if (outer.selected.contains(item)) {
			outer.selected.remove(item);
			item.setRecommended(false);
			// The redraw lets getView paint the choice icon from the recommended flag; the
			// activity then updates its action visibility.
			outer.notifyDataSetChanged();
			outer.user.updateActionVisibility();
		} else {
			outer.selected.add(item);
			item.setRecommended(true);
			outer.notifyDataSetChanged();
			outer.user.updateActionVisibility();
		}
	}

}
