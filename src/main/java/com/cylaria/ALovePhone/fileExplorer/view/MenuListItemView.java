/*
 * Inflates one menu list entry and keeps its single text widget, which getItemText returns so
 * callers can set the entry's label.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 菜单列表项View
 * 
 */
public class MenuListItemView {
    //根View
    private View rootView = null;

    private TextView itemText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public MenuListItemView(Context context) {
        // Inflated without a parent, so the entry is not attached here and its root's XML layout
        // parameters wait until it is placed.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_menu_list, null);

        itemText = (TextView)rootView.findViewById(R.id.fileExplorer_menu_listItem);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        return rootView;
    }

    public TextView getItemText() {
        return itemText;
    }
}
