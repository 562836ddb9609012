/*
 * Inflates a single menu row, appexplorer_menu_list, and caches its one TextView, so the row can
 * be built once and its label set through getItemText().
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MenuListItemView {
    private View rootView = null;
    private TextView itemText = null;
    
    /**
     * Inflated without a parent, so the row is attached wherever the caller places the root.
     */
    public MenuListItemView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.appexplorer_menu_list, null);
        
        itemText = (TextView) rootView.findViewById(R.id.appExplorer_menu_listItem);
    }
    
    public View getRootView(){
        return rootView;
    }
    
    public TextView getItemText(){
        return itemText;
    }
}
