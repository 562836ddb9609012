/*
 * List adapter that shows each ProfileData by name. It builds each row from a ChangeModeView and
 * recycles rows through their view tag, and it reports the profiles' own ids as item ids.
 */
package com.cylaria.ALovePhone.profiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.profiles.View.ChangeModeView;
import com.cylaria.ALovePhone.profiles.model.ProfileData;

import java.util.ArrayList;

/**
 * 
 *
 * 更改模式适配器
 */
public class ProfileTypeAdapter extends BaseAdapter{
	private Context context = null;//上下文对象
	private ArrayList items = null;//情景模式
	
	private ChangeModeView itemView = null;//选项RootView
	
	/**
	 * @param context
	 */
	public ProfileTypeAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Must be called before the list asks for rows, because getCount reads this list directly; its
	 * elements must be ProfileData.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) {
		return items.get(index);
	}

	public long getItemId(int index) {
		// The item id is the profile id, so the id passed to click listeners identifies the
		// profile.
		return ((ProfileData)items.get(index)).getId();
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		// A recycled row already carries its ChangeModeView in the tag, so only new rows build
		// views.
		if(convertView == null){
			itemView = new ChangeModeView(context);
			convertView = itemView.getRootView();
			convertView.setTag(itemView);
		}else{
			itemView = (ChangeModeView)convertView.getTag();
		}
		itemView.getChoiceModeView().setText(((ProfileData)items.get(index)).getName());//情景模式
		return convertView;
	}
}
