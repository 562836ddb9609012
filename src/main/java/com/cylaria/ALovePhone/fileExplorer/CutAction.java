/*
 * Marks the current selection, the file-list items whose expanded flag is set, as pending cut
 * items: they replace the contents of getItems() with cut mode on, so a later paste from the batch
 * menus works on them, and the selection dialog is switched to single choice.
 */
package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class CutAction
{
    private FileExplorer explorer = null;

    public CutAction(FileExplorer explorer)
    {
        this.explorer = explorer;
    }

    /**
     * Same as CopyAction.execute except that setCutMode receives true. Earlier contents of
     * getItems() are discarded first.
     */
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
        explorer.setCutMode(true);
        explorer.getSelectionDialog().setSingleChoice();
    }
}
