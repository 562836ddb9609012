/*
 * Binds a list of option labels to menu rows. setItems must be called before the list asks for a
 * count or a row, because items starts as null. getView reuses the MoveAppMenuItem kept in the
 * row's tag and sets its text to the label at that position.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppMenuItem;

import java.util.ArrayList;

public class OptionListAdapter  extends BaseAdapter {
	private ArrayList items = null;
	private MoveAppMenuItem holder = null;
	private Context context = null;
	
	public  OptionListAdapter(Context context){
		this.context = context;
	}

	public void setItems(ArrayList items){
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new MoveAppMenuItem(context);
			convertView = holder.getView();
			convertView.setTag(holder);
		}else{
			holder =(MoveAppMenuItem) convertView.getTag();
		}
		// Every element must be a String; the cast fails for any other type.
		String  item = (String) items.get(position);
		holder.getListItem().setText(item);	
		return convertView;
	}
}
