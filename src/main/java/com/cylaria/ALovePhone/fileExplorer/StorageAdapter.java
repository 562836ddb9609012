/*
 * Binds the storage rows built by StorageDialog to its list. Each ItemInfo carries a label in
 * iconUrl and a location in its cache file. getView shows both, picks an icon by matching the
 * label, and attaches a press effect and a click listener that navigates to that location.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.StorageItemView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class StorageAdapter extends BaseAdapter {
	private ArrayList items = null;
	
	FileExplorer explorer = null;
	
	private StorageItemView viewHolder = null;
	
	StorageDialog dialog = null;
	
	public StorageAdapter (FileExplorer explorer,StorageDialog dialog) {
		this.explorer = explorer;
		this.dialog = dialog;
	}
	
	/**
	 * Must run before the list asks for rows, since getCount reads items directly.
	 */
	public void setItems (ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PressEffectListener pressListener = new PressEffectListener(this);
		String sdcard = explorer.getString(R.string.fileExplorer_storage_sdcard);
		String current = explorer.getString(R.string.fileExplorer_storage_current);
		
		// Rows are recycled: a new StorageItemView is stored as the row's tag and fetched back
		// from it on reuse.
		if (convertView == null) {
			viewHolder = new StorageItemView(explorer);
			convertView = viewHolder.getView();
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (StorageItemView) convertView.getTag();
		}
		
		ItemInfo item = (ItemInfo)items.get(position);
		viewHolder.getName().setText(item.getIconUrl());
		viewHolder.getPath().setText(item.getCacheFile().getPath());
		// Labels must match exactly. When StorageDialog numbers several volumes, such as the
		// sdcard label plus 1 and plus 2, neither equals the plain label, so both take the root
		// icon.
		if (item.getIconUrl().equals(sdcard)) {
			viewHolder.getIcon().setBackgroundResource(R.drawable.icon_dir_sdcard);
		}
		else if (item.getIconUrl().equals(current)) {
			viewHolder.getIcon().setBackgroundResource(R.drawable.icon_path_full);
		}
		else {
			viewHolder.getIcon().setBackgroundResource(R.drawable.icon_dir_root);
		}

		viewHolder.getItem().setOnTouchListener(pressListener);
		viewHolder.getItem().setOnClickListener(new ItemClickListener(this,item));
		
		return convertView;
	}

}
