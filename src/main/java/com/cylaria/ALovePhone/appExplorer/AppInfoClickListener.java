/*
 * Uninstalls the app of the row whose detail button is clicked; AppListAdapter2.getView builds one
 * listener per row.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;

import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 点击APP详情图标触发移除APP事件.
 */
class AppInfoClickListener implements View.OnClickListener {	
	final AppListAdapter2 outer;
	private final AppInfo item;
	AppInfoClickListener(AppListAdapter2 userListAdapter, AppInfo app) {
		outer = userListAdapter;
		this.item = app;
	}

	/**
	 * 卸载APP.
	 */
	@Override
	public void onClick(View view) {
		// Passes the item's getVersionName value to the adapter's shared AppManager.
		outer.packageHelper.uninstallApp(item.getVersionName());
	}
}
