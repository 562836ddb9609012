/*
 * Handles a tap on one storage row: it closes the storage dialog, sets the explorer's directory to
 * that row's path, then calls applyShortcut.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.view.View;

import com.cylaria.ALovePhone.common.process.ItemInfo;

class ItemClickListener implements View.OnClickListener {
	private final ItemInfo item;
	final StorageAdapter adapter;
	
	ItemClickListener(final StorageAdapter adapter,final ItemInfo item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
		adapter.explorer.getPathManager().setDirectory(item.getCacheFile().getPath());
		adapter.explorer.applyShortcut();
	}
}
