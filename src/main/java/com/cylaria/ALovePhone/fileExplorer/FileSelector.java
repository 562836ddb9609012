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
	 * Leaves exactly one item in the explorer's list and turns on cut mode, so the next paste
	 * moves it.
	 */
	public void selectItem(ItemInfo item){
		if(explorer.getItems() != null ){
			explorer.getItems().clear();
		}
		explorer.getItems().add(item);
		explorer.setCutMode(true);
	}
}
