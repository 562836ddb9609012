/*
 * Feeds the explorer's grid with ItemInfo cells that show only an icon and a name, with no
 * sections. setItems must be called before getCount, because items starts as null. The scroll
 * listener does nothing while scrolling, and when scrolling stops it records the first visible
 * position under the current directory.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.GridItemView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class SimpleFileAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	
	private ArrayList items = null;
	private FileExplorer explorer = null;
	private GridItemView holder = null;
	
	public SimpleFileAdapter(FileExplorer explorer) {	
		this.explorer = explorer;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled cell carries its GridItemView in its tag, so binding skips the view lookups.
		if (convertView != null) {
			holder = (GridItemView)convertView.getTag();
		}else {
			holder = new GridItemView(explorer);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}
		
		try {
			ItemInfo item = (ItemInfo)items.get(position);
			if (item.isExpanded()) {
				holder.getLayout().setBackgroundResource(R.drawable.selector_down);
			}
			else {
				holder.getLayout().setBackgroundResource(0);
			}
			
			// The icon is decoded once from the resource id in item.getCount() and cached on the
			// item, so later binds reuse it.
			if (item.getBitmap() == null) {
				item.setBitmap(BitmapFactory.decodeResource(explorer.getResources(), item.getCount()));
			}
			
			holder.getIconImage().setImageBitmap(item.getBitmap());
			holder.getNameText().setText(item.getCacheFile().getName());
		} catch (Exception e) {
		}
		
		return convertView;
	}

	public void onScroll(AbsListView list, int cur_index, int visible, int total) {}

	public void onScrollStateChanged(AbsListView list, int state) {
		if (state == SCROLL_STATE_IDLE) {
			explorer.getScrollPositions().put(explorer.getPathManager().getDirectory(), list.getFirstVisiblePosition());
		}
	}
}
