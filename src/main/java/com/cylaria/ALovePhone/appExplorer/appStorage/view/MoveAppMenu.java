/*
 * Holds a menu panel. The constructor inflates move_app_menu and caches its image, name, option
 * list and cancel views. The getters let a caller set the title and image, give the list an
 * adapter and attach a cancel click.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppMenu {
   
	private View view = null;
	private ImageView image = null;
	private TextView  name = null;
	private ListView  list = null;
	private TextView  cancelText = null;
	private LinearLayout cancelLayout = null;
	
	public MoveAppMenu(Context cxt) {
		view = LayoutInflater.from(cxt).inflate(R.layout.move_app_menu, null);   
		image = (ImageView) view.findViewById(R.id.move_app_menu_image);
		name = (TextView) view.findViewById(R.id.move_app_menu_name);
		list = (ListView) view.findViewById(R.id.move_app_menu_list);
		cancelLayout = (LinearLayout) view.findViewById(R.id.move_app_menu_cancel);
		cancelText = (TextView) view.findViewById(R.id.move_app_menu_cancel_text);
	}

	public View getView() {
		return view;
	}

	public ImageView getImage() {
		return image;
	}

	public TextView getName() {
		return name;
	}

	public ListView getList() {
		return list;
	}

	/**
	 * Returns the cancel row's layout rather than its text view, so the click target a caller
	 * wires up is the layout itself.
	 */
	public LinearLayout getCancel() {
		return cancelLayout;
	}

}
