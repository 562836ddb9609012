/*
 * Inflates one packexplorer_list_item row and keeps references to its icon, name, date and choice
 * views. FileListAdapter stores the holder in the row's tag, so the view lookups happen once per
 * inflated row and recycled rows reuse them.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 浏览列表根节点
 *
 */
public class ListItemHolder 
{
	private View rootView = null;
	private LinearLayout layout = null;
	private ImageView iconView = null;
	private TextView nameView = null;
	private TextView dateView = null;
	private ImageView choiceView = null;
	
    public ListItemHolder(final Context context)
    {
        // Inflated with a null parent, so layout parameters on the row's root element are not
        // applied here.
        rootView = LayoutInflater.from(context).inflate(R.layout.packexplorer_list_item, null);
        
        layout = (LinearLayout) rootView.findViewById(R.id.packexplorer_list_layout);
        iconView = (ImageView) rootView.findViewById(R.id.packexplorer_list_icon);
        nameView = (TextView) rootView.findViewById(R.id.packexplorer_list_name);
        dateView = (TextView) rootView.findViewById(R.id.packexplorer_list_date);
        // The choice view is the tap target FileListAdapter wires to a ChoiceClickListener on
        // every bind.
        choiceView = (ImageView) rootView.findViewById(R.id.packexplorer_list_choice);
    }
	
	/**
	 * 获取浏览图标列表根节点
	 * @return	根视图
	 */
	public View getRootView() 
	{
		return rootView;
	}
	/**
	 * 获取浏览图标列表图标
	 * @return	列表图标视图
	 */
	public ImageView getIconView() 
	{
		return iconView;
	}
	/**
	 * 获取浏览图标列表标题
	 * @return	列表标题视图
	 */
	public TextView getNameView() 
	{
		return nameView;
	}
	/**
	 * 获取浏览图标列表日期
	 * @return	列表日期视图
	 */
	public TextView getDateView() 
	{
		return dateView;
	}
	/**
	 * 获取浏览图标列表处理
	 * @return	列表处理视图
	 */
	public ImageView getChoiceView() 
	{
		return choiceView;
	}
}
