/*
 * Supplies the rows of the batch-delete confirmation list. setItems must be called before the list
 * view asks for getCount, since the list starts out null. getView reuses row views through their
 * tag, decodes each item's icon once from the resource id in its count field and caches it on the
 * item, then fills name, size and modified time from the item's cache file.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.ALovePhone.fileExplorer.view.BatchDeleteItemView;
import com.cylaria.util.FormatUtils;

import java.util.ArrayList;

public class FileListAdapter2 extends BaseAdapter
{
    private ArrayList items = null;
    private FileExplorer explorer = null;
    private FormatUtils formatter = null;
    /**
     * Holder for the row being built; it is reassigned on every getView call.
     */
    private BatchDeleteItemView viewHolder = null;

    public FileListAdapter2(FileExplorer explorer)
    {
        this.explorer = explorer;
        formatter = new FormatUtils();
    }

    public void setItems(ArrayList items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View p = convertView;
        // A new row stores its BatchDeleteItemView as its tag, so a recycled row does not build
        // the view again.
        if (convertView == null)
        {
            viewHolder = new BatchDeleteItemView(explorer);
            p = viewHolder.getRootView();
            p.setTag(viewHolder);
        }
        else
        {
            viewHolder = (BatchDeleteItemView) p.getTag();
        }
        // Any exception while filling the row is ignored, and the row is returned as far as it was
        // filled.
        try
        {
            ItemInfo info = (ItemInfo) items.get(position);
            if (info.getBitmap() == null)
            {
                info.setBitmap(BitmapFactory.decodeResource(explorer.getResources(), info.getCount()));
            }
            viewHolder.getIconImage().setImageBitmap(info.getBitmap());
            viewHolder.getNameText().setText(info.getCacheFile().getName());
            viewHolder.getSizeText().setText(formatter.formatFileSizeOf(info.getCacheFile()));
            viewHolder.getDateText().setText(formatter.formatModifiedTime(info.getCacheFile()));
            // Directories hide the size text. The other branch makes it visible again, because
            // recycled rows move between files and folders.
            if (info.getCacheFile().isDirectory())
            {
                viewHolder.getSizeText().setVisibility(View.GONE);
            }
            else
            {
                viewHolder.getSizeText().setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {

        }
        return p;
    }
}
