package com.cylaria.ALovePhone.fileExplorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.fileExplorer.view.MenuListItemView;

import java.util.ArrayList;

/**
 * Adapter for the options list of FileMenuDialog and SelectionMenuDialog. Every item is a String label;
 * setItems must come before the list is attached.
 */
public class OptionListAdapter extends BaseAdapter {
	private ArrayList items = null;
	private FileExplorer explorer = null;

	public OptionListAdapter(FileExplorer explorer) {
		this.explorer = explorer;
	}

	public void setItems(ArrayList items) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuListItemView holder;
		if (convertView == null) {
			holder = new MenuListItemView(explorer);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (MenuListItemView) convertView.getTag();
		}
		holder.getItemText().setText((String) items.get(position));
		return convertView;
	}
}
