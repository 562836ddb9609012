/*
 * Inflates one storage row layout and keeps its container, icon, name and path widgets. Each
 * instance inflates its own tree, so showing several rows takes one instance per row, because a
 * view can have only one parent.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Class:StorageItemView
 *
 * Desc: 存储路径视图类。
 *
 */

public class StorageItemView {

	private View view = null;

	/**
	 * The row container is exposed separately from the root, so listeners can go on the inner
	 * item.
	 */
	private RelativeLayout item = null;

	private ImageView icon = null;

	private TextView name = null;

	private TextView path = null;

	public StorageItemView(Context context) {
		// With a null parent the root's layout_ attributes are dropped, so the list or container
		// holding the row decides its size.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_storage_item, null);
		item = (RelativeLayout) view.findViewById(R.id.fileExplorer_storage_item);
		icon = (ImageView) view.findViewById(R.id.fileExplorer_storage_item_icon);
		name = (TextView) view.findViewById(R.id.fileExplorer_storage_item_name);
		path = (TextView) view.findViewById(R.id.fileExplorer_storage_item_path);
	}

	public View getView() {
		return view;
	}

	public RelativeLayout getItem() {
		return item;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getName() {
		return name;
	}

	public TextView getPath() {
		return path;
	}

}
