/*
 * Wraps the inflated storage-list dialog: a plain ListView for entries and a cancel container,
 * both found once in the constructor. No adapter is set here; callers must supply one before the
 * list shows anything.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Class:StorageView
 *
 * Desc: 存储列表视图类，包括存储列表dialog底层视图、列表视图、取消按钮。
 *
 */

public class StorageView {

	private View view = null;

	/**
	 * A standard ListView, so any ListAdapter works, unlike FileExplorer_ListView, which requires
	 * a section adapter.
	 */
	private ListView list = null;

	private LinearLayout cancel = null;
	private TextView cancelName = null;

	public StorageView(Context context) {
		// With a null parent the root's layout_ attributes are ignored.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_storage, null);
		list = (ListView) view.findViewById(R.id.fileExplorer_storage_list);
		cancel = (LinearLayout) view.findViewById(R.id.fileExplorer_storage_cancel);
		cancelName = (TextView) view.findViewById(R.id.fileExplorer_storage_cancel_name);
	}

	public View getView() {
		return view;
	}

	public ListView getList() {
		return list;
	}

	public LinearLayout getCancel() {
		return cancel;
	}

}
