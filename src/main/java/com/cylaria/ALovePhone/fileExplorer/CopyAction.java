/*
 * Records the file-list items whose expanded flag is set as the pending items in getItems(),
 * replacing earlier ones, with cut mode off, then asks the selection dialog for single choice; the
 * batch menus offer paste while getItems() is non-empty.
 */
package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class CopyAction
{
    private FileExplorer explorer = null;

    public CopyAction(FileExplorer explorer)
    {
        this.explorer = explorer;
    }

    public void execute()
    {
        if (null != explorer.getItems())
        {
            explorer.getItems().clear();
        }
        for (ItemInfo entry : (ArrayList<ItemInfo>) explorer.getFileList())
        {
            if (entry.isExpanded())
            {
                this.explorer.getItems().add(entry);
            }
        }
        explorer.setCutMode(false);
        explorer.getSelectionDialog().setSingleChoice();
    }
}
