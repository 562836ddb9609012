/*
 * Inflates one move_app_menu_list row and caches its single text view, so a caller can set an
 * option's label through getListItem and then show getView.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppMenuItem {
   
	private View view = null;
	private TextView listItem = null;
	
	public MoveAppMenuItem(Context cxt) {
		view = LayoutInflater.from(cxt).inflate(R.layout.move_app_menu_list, null);
		listItem = (TextView) view.findViewById(R.id.move_app_menu_listItem);
	}

	public View getView() {
		return view;
	}

	public TextView getListItem() {
		return listItem;
	}
      
	
	
	
}
