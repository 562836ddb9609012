/*
 * Inflates the appcache_menu_list layout as one menu row and keeps its text view, so callers set
 * the text and add the root to a list.
 */
package com.cylaria.ALovePhone.appExplorer.appCache.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MenuItemView {

    private View rootView=null;
    
    private TextView listItemText=null;

    public MenuItemView(Context context){
        this.rootView=LayoutInflater.from(context).inflate(R.layout.appcache_menu_list, null);
        this.listItemText=(TextView) this.rootView.findViewById(R.id.appcache_menu_listItem);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getListItemText() {
        return listItemText;
    }
}
