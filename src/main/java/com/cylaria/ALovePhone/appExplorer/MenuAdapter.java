package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.appExplorer.views.MenuListItemView;

import java.util.ArrayList;

/**
 * Adapter for the labels of an item menu (AppActionDialog, apkManager.ItemMenuDialog): one
 * MenuListItemView row per String.
 */
public class MenuAdapter extends BaseAdapter {
	private ArrayList items = null;
	private Context context = null;

	public MenuAdapter(Context context) {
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
		MenuListItemView holder;
		if (convertView == null) {
			holder = new MenuListItemView(context);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (MenuListItemView) convertView.getTag();
		}
		holder.getItemText().setText((String) items.get(position));
		return convertView;
	}
}
