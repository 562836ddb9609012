/*
 * Toggles one app in the SD card screen's batch selection. If the app is in the adapter's selected
 * list, a click removes it and clears its recommended flag; otherwise it adds the app and sets the
 * flag. It then redraws the list and refreshes the screen's move button.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.view.View;

import com.cylaria.ALovePhone.common.process.AppInfo;

class SdItemClickListener implements View.OnClickListener {
	final AppStorageAdapter adapter;
	private final AppInfo item;

	SdItemClickListener(AppStorageAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.selected.contains(item)){
			adapter.selected.remove(item);
			item.setRecommended(false);
			adapter.notifyDataSetChanged();
			adapter.sdcard.updateMoveButton();
		}else{
			adapter.selected.add(item);
			item.setRecommended(true);
			adapter.notifyDataSetChanged();
			adapter.sdcard.updateMoveButton();
		}			
	}
}
