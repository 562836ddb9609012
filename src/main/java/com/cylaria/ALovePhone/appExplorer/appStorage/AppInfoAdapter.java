/*
 * Binds a list of AppInfo objects to rows of a list view. setItems must be called before the list
 * asks for a count or a row, because items starts as null. getView reuses each row's
 * MoveAppChoiceItem through the view tag, then fills the icon, name and text fields from the
 * AppInfo at that position.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppChoiceItem;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.FormatUtils;

import java.util.ArrayList;

public class AppInfoAdapter extends BaseAdapter{
	private Context context = null;
	/**
	 * The list is untyped. getView casts each element to AppInfo, so any other element type fails
	 * with ClassCastException when its row is bound.
	 */
	private ArrayList  items= null;
	private FormatUtils sizeFormatter = null;
	private MoveAppChoiceItem holder = null;
	
	public AppInfoAdapter(Context context){
		this.context = context;
		sizeFormatter = new FormatUtils();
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
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row builds a MoveAppChoiceItem and keeps it as the view's tag. A recycled row
		// gets the same holder back from its tag, so its child views are not looked up again.
		if(convertView == null){
			holder = new MoveAppChoiceItem(context);
			convertView = holder.getView();
			convertView.setTag(holder);
		}else{
			holder = (MoveAppChoiceItem)convertView.getTag();
		}
		
		//get data from adapter
		AppInfo info = (AppInfo) items.get(position);
		
		//add data to view
		holder.getIcon().setBackgroundDrawable(info.getIcon());
		holder.getAppName().setText(info.getAppName());
		holder.getVersionName().setText(info.getPackageName());	
		holder.getPackageName().setText(info.getVersionName());
		// The size text is the value of info.getEndTime() passed through formatSize.
		holder.getSize().setText(sizeFormatter.formatSize(info.getEndTime()));

		return convertView;
	}
}
