/*
 * Inflates the system-apps screen and caches its title bar, progress bar, app list, empty-state
 * text, top banner and bottom action bar with choice, uninstall and sort buttons. The constructor
 * also inflates a header view and hands it to the list. Callers use the getters to toggle loading
 * and empty states and to wire actions. Every reference is set once, in the constructor.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorer_ListView_System;

public class SystemLayout {
    private View rootView = null;
    private LinearLayout backLayout = null;
    private TextView titleText = null;
    private AppExplorer_ListView_System listView = null;
    private ProgressBar progressBar = null;
    private TextView emptyText = null;
    private LinearLayout topLayout = null;
    private TextView topText = null;
    private LinearLayout bottomLayout = null;
    private LinearLayout choiceLayout = null;
    private LinearLayout uninstallLayout = null;
    private LinearLayout sortLayout = null;
    
    /**
     * Inflated with no parent. Every id must exist in appexplorer_system with the cast type, or
     * lookup returns null or the cast fails.
     */
    public SystemLayout(Context context){
        
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.appexplorer_system, null);
        
        backLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_system_back);
        titleText = (TextView) rootView.findViewById(R.id.appexplorer_system_title);
        progressBar = (ProgressBar) rootView.findViewById(R.id.appexplorer_system_progressBar);
        // This lookup must come before the header inflation below, because the header is inflated
        // against this list view.
        listView = (AppExplorer_ListView_System) rootView.findViewById(R.id.appexplorer_system_appLayout_list);
        
        // Passing listView as parent with attachToRoot false gives the header layout params
        // generated by the list view without adding it as a child, so setHeaderView receives a
        // detached view.
        View header=LayoutInflater.from(context).inflate(R.layout.item_header, listView,false);
        // setHeaderView belongs to AppExplorer_ListView_System and is called once, at
        // construction.
        listView.setHeaderView(header);
        emptyText = (TextView) rootView.findViewById(R.id.appexplorer_system_layout_null);
        topLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_system_top);
        topText = (TextView) rootView.findViewById(R.id.appexplorer_system_top_text);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_system_bottom);
        choiceLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_system_choice);
        uninstallLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_system_uninstall);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.appexplorer_system_sort);
    }
    
    public View getRootView(){
        return rootView;
    }
    
    public LinearLayout getBackLayout(){
        return backLayout;
    }
    
    public TextView getTitleText(){
        return titleText;
    }
    
    public ProgressBar getProgressBar(){
        return progressBar;
    }
    
    /**
     * Returns the custom list type, so callers can use its own methods without a cast.
     */
    public AppExplorer_ListView_System getListView(){
        return listView;
    }
    
    public TextView getEmptyText(){
        return emptyText;
    }
    
    public LinearLayout getTopLayout(){
        return topLayout;
    }
    
    public TextView getTopText(){
        return topText;
    }
    
    public LinearLayout getBottomLayout(){
        return bottomLayout;
    }
    
    public LinearLayout getChoiceLayout(){
        return choiceLayout;
    }
    
    public LinearLayout getUninstallLayout(){
        return uninstallLayout;
    }
    
    public LinearLayout getSortLayout(){
        return sortLayout;
    }
    
}
