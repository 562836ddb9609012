package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.common.process.ItemInfo;

/*****************************************************************
* Replaces the explorer's selected items with a single item
*/
public class FileSelector {

	private FileExplorer explorer = null;
	
	public FileSelector(FileExplorer explorer) {
		super();
		this.explorer = explorer;
	}

	/**
	 * Leaves exactly one item in the explorer's list and turns on hidden-file display, so the
	 * chosen item is listed even when hidden.
	 */
	public void selectItem(ItemInfo item){
		if(explorer.getItems() != null ){
			explorer.getItems().clear();
		}
		explorer.getItems().add(item);
		explorer.setShowHidden(true);
	}
}
