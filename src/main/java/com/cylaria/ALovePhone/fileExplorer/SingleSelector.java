package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.common.process.ItemInfo;

public class SingleSelector
{
    private FileExplorer explorer = null;

    public SingleSelector(FileExplorer explorer)
    {
        this.explorer = explorer;
    }
    
    /**
     * Makes item the only entry in getItems() and passes false to setCutMode, the same as
     * CopyAction.
     */
    public void selectSingle(ItemInfo item)
    {
        if (null != explorer.getItems())
        {
            explorer.getItems().clear();
        }
        this.explorer.getItems().add(item);
        explorer.setCutMode(false);
    }
}
