/*
 * Inflates the taskexplorer_menu_item layout once and exposes its root and its single text view.
 */
package com.cylaria.ALovePhone.taskExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class TaskMenuItemView {
	private View rootView = null;
	private TextView listItemText = null;
	public TaskMenuItemView(Context context) {
		// Inflated with no parent; the caller's container supplies the layout parameters when the
		// view is added.
		rootView = LayoutInflater.from(context).inflate(R.layout.taskexplorer_menu_item, null);
		
		listItemText = rootView.findViewById(R.id.taskExplorer_menu_listItem);
	}

	public View getRootView() {
		return rootView;
	}

	public TextView getListItemText() {
		return listItemText;
	}
	
}
