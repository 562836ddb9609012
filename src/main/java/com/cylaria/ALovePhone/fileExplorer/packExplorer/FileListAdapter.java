/*
 * Binds FileItem rows to recycled ListItemHolder views and owns the selected list that
 * ChoiceClickListener and FileLoader.showItems edit. Each bind sets the choice icon from that
 * list, picks a thumbnail, and shows the entry's name and formatted time. setItems has to be
 * called before the list is drawn, because getCount reads the items list directly.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;

import java.util.ArrayList;

/**
 * 浏览适配器
 *
 *
 */
public class FileListAdapter extends BaseAdapter
{

    private ArrayList items = null;
    private PackExplorer explorer = null;
    private ListItemHolder holder = null;
    
    /**
     * Package-visible so ChoiceClickListener can add and remove items directly; getSelected
     * returns this same list object.
     */
    ArrayList	selected	= null;

    public FileListAdapter(final PackExplorer explorer) 
    {
        this.explorer = explorer;
        selected = new ArrayList();
    }
    
    public ArrayList getSelected()
    {
        return selected;
    }

    public void setItems(final ArrayList items) 
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int i) 
    {
        return items.get(i);
    }

    @Override
    public long getItemId(final int i) 
    {
        return i;
    }

    @Override
    public View getView(final int i, final View convertView, final ViewGroup vGroup) 
    {
        View view = convertView;
		// A holder is inflated only when no recycled view is given; otherwise the holder stored in
		// the view's tag is reused.
		if (view == null)
		{
			holder = new ListItemHolder(explorer);
			view = holder.getRootView();
			view.setTag(holder);
		} 
		else 
		{
			holder = (ListItemHolder) convertView.getTag();
		}

      
        // Any exception while binding is swallowed, so a row that fails keeps whatever its
        // recycled views last showed.
        try {
	        final FileItem item = (FileItem) items.get(i);
	        
	        if (item.isSelected()) 
	        {
	            holder.getChoiceView().setBackgroundResource(R.drawable.choice_selected);
	        }
	        else 
	        {
	            holder.getChoiceView().setBackgroundResource(R.drawable.choice_none);
	        }
	        
	        // Membership in selected decides the final icon, overriding the one just set from the
	        // item's own flag.
	        if (selected.contains(item)) 
	        {
	            holder.getChoiceView().setBackgroundResource(R.drawable.choice_selected);
	        }
	        else if (!selected.contains(item))
	        {
	            holder.getChoiceView().setBackgroundResource(R.drawable.choice_none);
	        }
	        
            // Directory entries get the folder icon on every bind, replacing any earlier
            // thumbnail.
            if (item.isDirectoryEntry())
            {
                item.setThumbnail(BitmapFactory.decodeResource(explorer.getResources(), R.drawable.mime_folder));
            }
	        
	        holder.getChoiceView().setOnClickListener(new ChoiceClickListener(this,item));
	        // Only an item without a thumbnail gets one decoded from its type resource id, and the
	        // bitmap stays on the item for later binds.
	        if (item.getThumbnail() == null) 
	        {
	            item.setThumbnail(BitmapFactory.decodeResource(explorer.getResources(), item.getType()));
	        }
            // getFile() wraps the entry name, so this checks the device file system at that
            // relative path, not the archive entry.
            if (item.getFile().isDirectory()) 
            {
                item.setThumbnail(BitmapFactory.decodeResource(explorer.getResources(), R.drawable.mime_folder));
            }
            
            holder.getIconView().setImageBitmap(item.getThumbnail());
	        // File.getName() gives the last path segment, so a folder titled "a/b/" shows as "b".
	        holder.getNameView().setText(item.getFile().getName());
	        // FileLoader stores the entry time formatted as text.
	        holder.getDateView().setText(item.getModifiedTime());
      
        } catch (Exception e) {}

        return view;
    }

}
