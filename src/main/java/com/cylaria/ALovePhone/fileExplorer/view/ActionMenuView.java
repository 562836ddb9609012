/*
 * Inflates the action menu layout once and keeps its parts for the caller, which fills in the
 * icon, title and list and wires up the clicks; the class itself sets no text, adapter or
 * listener. Each getter returns the same view object on every call, so changes made through one
 * show up in the displayed menu.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Context menu for one item: its icon and name on top, the actions list and a cancel button.
 */
public class ActionMenuView {

	private View view = null;
	private ImageView background = null;
	private TextView titleView = null;
	private ListView listView = null;
	private LinearLayout cancelButton = null;

	public ActionMenuView(Context context) {
		// The layout is inflated without a parent, so the root stays detached until the caller
		// adds getView() to a dialog or window.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_action_menu, null);
		background = (ImageView) view.findViewById(R.id.fileExplorer_menu_icon);
		titleView = (TextView) view.findViewById(R.id.fileExplorer_menu_title);
		listView = (ListView) view.findViewById(R.id.fileExplorer_menu_list);
		cancelButton = (LinearLayout) view.findViewById(R.id.fileExplorer_menu_cancel);
	}

	public View getView() {
		return view;
	}

	public ImageView getBackground() {
		return background;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public ListView getListView() {
		return listView;
	}

	public LinearLayout getCancelButton() {
		return cancelButton;
	}
}
