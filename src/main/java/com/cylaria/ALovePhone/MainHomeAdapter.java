/*
 * Adapts parallel arrays of names and icon resources into a list of MainHomeEntry items for the
 * home icon grid. Each row's view comes from a MainHomeItemHolder, which is reused through the
 * view tag when the framework passes back an old view.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱机大全主界面图标适配器
 * 
 * 
 */
public class MainHomeAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 保存图标的列表
	 */
	private List items = null;
	
	public MainHomeAdapter(String[] names, int[] images, Context context) {
		this.context = context;
		items = new ArrayList();
		
		// The loop runs to images.length, so names needs at least that many entries; any extra
		// names are ignored.
		for (int i = 0; i < images.length; ++i) {
			MainHomeEntry entry = new MainHomeEntry(names[i], images[i]);
			items.add(entry);
		}
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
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
		MainHomeItemHolder holder = null;
		View view = null;
		
		// A recycled view already carries its holder as its tag, so only a new view causes a
		// layout to be inflated.
		if (convertView == null) {
			holder = new MainHomeItemHolder(context);
			view = holder.getItemView();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MainHomeItemHolder) view.getTag();
		}
		
		// 给图标的名称文本提供值
		holder.getItemTitle().setText(((MainHomeEntry) items.get(position)).getTitle());
		// 给图标值
		holder.getItemImage().setImageResource(((MainHomeEntry) items.get(position)).getIconRes());
		
		return view;
	}
}
