/*
 * Opens the explorer's uninstall for the row's app on rooted devices, enabling su first when it is
 * off; without root it shows a NoRootDialog.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 列表项操作点击监听.
 */
class ItemActionClickListener implements View.OnClickListener{
    private final AppInfo item;
	final AppListAdapter outer;
	ItemActionClickListener(AppListAdapter itemAdapter, AppInfo app) {
		outer = itemAdapter;
		this.item = app;
	}
	
	/**
	 * 已配置则选中该应用, 否则弹出提示对话框.
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// Root access is checked anew on every click.
		if (Main.getAppData().checkRootAccess()) {
			if (Main.getAppData().isUseSu()) {
				outer.explorer.openUninstall(item);
			} else {				   
				Main.getAppData().enableSu();
				outer.explorer.openUninstall(item);
			}
		} else {
			new NoRootDialog(outer.explorer).showNoRoot();
		}
	}
}
