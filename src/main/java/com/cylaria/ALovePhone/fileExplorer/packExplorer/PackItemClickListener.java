package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.view.View;
import android.widget.AdapterView;

import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;

/**
 * Handles taps in the pack list. The position indexes explorer.fileItems directly.
 */
class PackItemClickListener implements AdapterView.OnItemClickListener {
	final PackExplorer explorer;
	PackItemClickListener(PackExplorer packExplorer) {
		this.explorer = packExplorer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item becomes selectedItem even when it is not a directory entry. This changes
		// what refreshPath shows.
		explorer.selectedItem = (FileItem) explorer.fileItems.get(position);
		if(explorer.selectedItem.isDirectoryEntry()){
			explorer.directoryNavigator.enterDirectory(explorer.selectedItem,explorer.path);
		}
	}
}
