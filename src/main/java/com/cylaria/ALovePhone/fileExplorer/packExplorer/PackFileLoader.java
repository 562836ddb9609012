/*
 * On a LoaderThread, finds which selected entries already exist by name in the extraction target
 * and gives the matches to one UnzipDialog, whose handler then asks about conflicts or extracts.
 * startUnzip sets the selection and target that matchItems reads.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;

import java.io.File;
import java.util.ArrayList;

public class PackFileLoader  {
	private ArrayList selectedItems = null;
	private ArrayList loadedItems = null;
	private ArrayList listedItems = null;
	private File targetDir = null;
	private UnzipDialog dialog = null;
	public PackFileLoader(PackExplorer packExplorer) {
		dialog = new UnzipDialog(packExplorer);
		loadedItems = new ArrayList();
	}

	public ArrayList listItems(File dir) {
		listedItems = new ArrayList();// 列表
		try {
			for (File f : dir.listFiles()) {
				FileItem item = new FileItem();
				item.setFile(f);
				item.setTitle(f.getName());
				listedItems.add(item);
			}
		} catch (Exception e) {
		}

		return listedItems;
	}

	/*
	 * 匹配目标目录中是否已有与所选条目同名的文件
	 */
	public void matchItems() {
		// loadedItems is created once per loader, so matches from earlier calls stay in it; a
		// selected a.txt that already exists in the target adds one entry.
		for (FileItem selectedItem : (ArrayList<FileItem>) selectedItems) {
			for (FileItem listedItem : (ArrayList<FileItem>) listItems(targetDir)) {
				if (selectedItem.getFile().getName()
						.equals(listedItem.getTitle())) {
					loadedItems.add(listedItem);
					dialog.setSelectedItems(loadedItems);
				}
			}
		}
		dialog.sendRefreshMessage();
	}

	public void startUnzip(File file, ArrayList selectedItems, String path) {
		this.selectedItems = selectedItems;
		this.targetDir = new File(path);
		dialog.setFile(file);
		dialog.setDestPath(path);
		dialog.setFileItems(selectedItems);
		new LoaderThread(this).start();//开始遍历

	}
}
