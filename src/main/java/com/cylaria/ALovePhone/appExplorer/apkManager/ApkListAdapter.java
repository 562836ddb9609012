/*
 * Feeds a ListView with rows built from the AppInfo objects passed to setItems, reusing recycled
 * row views through an InstallDeleteItemHolder stored as each view's tag. setItems must run before
 * the list asks for a count, since items starts null.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.appExplorer.apkManager.view.InstallDeleteItemHolder;
import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class ApkListAdapter extends BaseAdapter {    
    /**
     * Raw list of AppInfo entries; getView casts each element back to AppInfo.
     */
    private ArrayList items = null;   
    private APKManager apkManager = null;
    private InstallDeleteItemHolder itemHolder = null;   
    
    public ApkListAdapter(APKManager activity){
        apkManager = activity;
    }   
    public void setItems(ArrayList _items){
        items = _items;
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
    public View getView(int position, View convertView, ViewGroup parent){  
        View v = null;

        // A new row is built only when no recycled view is offered; the holder kept in the tag
        // gives a recycled row its child views back without lookups.
        if(convertView == null){
            itemHolder = new InstallDeleteItemHolder(apkManager);
            v = itemHolder.getRootView();
            v.setTag(itemHolder);                                
        }else{
            v = convertView;
            itemHolder = (InstallDeleteItemHolder)v.getTag();
        }

        AppInfo appInfo = (AppInfo)this.items.get(position);
        itemHolder.getIconView().setImageDrawable(appInfo.getIcon());
        itemHolder.getAppNameView().setText(appInfo.getAppName());       
        itemHolder.getVersionView().setText(appInfo.getPackageName());      
        itemHolder.getSizeView().setText(appInfo.getVersionCode());
        
        return v;
    }
}
