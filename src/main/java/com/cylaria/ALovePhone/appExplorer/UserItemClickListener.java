/*
 * Opens the action dialog for a tapped list row: the row's AppInfo and a new AppActionDialog are
 * stored on the explorer, a vibration plays, and the dialog is shown.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;
import android.widget.AdapterView;

import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

/**
 * 单击APP弹出操作对话框.
 */
public class UserItemClickListener implements AdapterView.OnItemClickListener {
	final AppExplorer_User owner;
	public UserItemClickListener(AppExplorer_User context) {
		owner = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		owner.appInfo = (AppInfo) adapter.getItemAtPosition(position);
		// A null item means no vibration and no dialog.
		if (owner.appInfo != null) {
			new VibrationHelper(owner).vibrate2();
			owner.actionDialog = new AppActionDialog(owner);
			owner.actionDialog.showForApp(owner.appInfo);
		}
	}
}
