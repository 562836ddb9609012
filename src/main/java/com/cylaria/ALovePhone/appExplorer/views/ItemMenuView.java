/*
 * Inflates the per-item menu layout and caches its icon, name, option ListView and cancel button,
 * so a caller can fill the header and attach an adapter to the list. Lookups run once in the
 * constructor, and the getters return those cached views.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ItemMenuView {
    private View rootView = null;
    private ImageView iconImage = null;
    private TextView nameText = null;
    private ListView listView = null;
    private LinearLayout cancelLayout = null;
    private TextView cancelNameText = null;
    
    /**
     * Inflated without a parent. A missing id or a mismatched view type fails at lookup time, not
     * later.
     */
    public ItemMenuView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.appexplorer_menu, null);
        
        iconImage = (ImageView) rootView.findViewById(R.id.appExplorer_menu_image);
        nameText = (TextView) rootView.findViewById(R.id.appExplorer_menu_name);
        listView = (ListView) rootView.findViewById(R.id.appExplorer_menu_list);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_menu_cancelButton);
        cancelNameText = (TextView) rootView.findViewById(R.id.appExplorer_menu_cancelName);
    }
    
    public View getRootView(){
        return rootView;
    }
    
    public ImageView getIconImage(){
        return iconImage;
    }
    
    public TextView getNameText(){
        return nameText;
    }
    
    /**
     * The caller supplies the adapter. MenuListItemView is the row layout built for menu entries.
     */
    public ListView getListView(){
        return listView;
    }
    
    public LinearLayout getCancelLayout(){
        return cancelLayout;
    }
}
