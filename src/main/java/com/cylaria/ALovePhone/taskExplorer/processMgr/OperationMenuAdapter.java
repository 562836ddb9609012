/*
 * Fills a menu list with plain strings, one row per entry. Each row is built from a
 * TaskMenuItemView, and a recycled row gets its view back through the view tag. setItems must run
 * before the list asks for rows, because getCount reads items directly.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.taskExplorer.view.TaskMenuItemView;

import java.util.ArrayList;

public class OperationMenuAdapter extends BaseAdapter {

	private ArrayList items = null;
	private TaskMenuItemView viewHolder = null;
	private Context context = null;

	public OperationMenuAdapter(Context context) {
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
		// A new row stores its TaskMenuItemView as the tag, so a recycled row can fetch it back
		// instead of building another.
		if (convertView == null) {
			viewHolder = new TaskMenuItemView(context);
			convertView = viewHolder.getRootView();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TaskMenuItemView) convertView.getTag();
		}
		// Every entry must be a String, or this cast fails.
		String text = (String) items.get(position);
		viewHolder.getListItemText().setText(text);
		return convertView;
	}

}
