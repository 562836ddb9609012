package com.cylaria.ALovePhone.appExplorer.appCache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.appExplorer.appCache.view.MenuItemView;

import java.util.ArrayList;

/**
 * Adapter for the labels of AppCacheItemDialog: one MenuItemView row per String.
 */
public class ArrayAdapterHolder extends BaseAdapter {
	private ArrayList items = null;
	private Context context = null;

	public ArrayAdapterHolder(Context context) {
		this.context = context;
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
		MenuItemView holder;
		if (convertView == null) {
			holder = new MenuItemView(context);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (MenuItemView) convertView.getTag();
		}
		holder.getListItemText().setText((String) items.get(position));
		return convertView;
	}
}
