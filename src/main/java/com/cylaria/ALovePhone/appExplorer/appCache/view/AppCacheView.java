/*
 * Inflates the app-cache screen from its layout once, finds each widget by id and keeps it in a
 * field, so other code reads the widgets through getters instead of repeating the lookups. The
 * list is an AppCache_ListView. Before any getter can be called, it already has a separately
 * inflated header row attached as its pinned header. The class only holds references and sets no
 * listeners, text or visibility itself.
 */
package com.cylaria.ALovePhone.appExplorer.appCache.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class AppCacheView {
    
    /**
     * Root of the inflated screen; every other field is found inside it, so all of them belong to
     * this one view tree.
     */
    private View rootView=null;
    
    private LinearLayout backLayout=null;
    private TextView titleText=null;
    private LinearLayout allCleanLayout=null;
    
    private AppCache_ListView listView=null;
    private ProgressBar progressBar=null;
    private ImageView cleanedIcon=null;
    private TextView cleanedText=null;
    private TextView noCacheText=null;
    
    private LinearLayout topLayout=null;
    private TextView topText=null;
    private LinearLayout bottomLayout=null;
    private LinearLayout bottomChoiceLayout=null;
    private LinearLayout bottomCleanLayout=null;
    private LinearLayout sortLayout=null;
    
    public AppCacheView(Context context){
        // No parent is passed, so the root is inflated detached and the caller has to attach it,
        // for example as the activity's content view.
        rootView=LayoutInflater.from(context).inflate(R.layout.appcache, null);
        
        titleText=(TextView) rootView.findViewById(R.id.appcache_title);
        allCleanLayout=(LinearLayout) rootView.findViewById(R.id.appcache_allclean);
        
        backLayout=(LinearLayout) rootView.findViewById(R.id.appcache_back);
        // The cast needs the appcache_list element in the layout to be an AppCache_ListView; any
        // other list class makes this line fail with a ClassCastException.
        listView=(AppCache_ListView) rootView.findViewById(R.id.appcache_list);
        // The list is passed only so the header gets layout params suited to it. With attachToRoot
        // false the header is not added as a child, so AppCache_ListView has to measure, place and
        // draw it itself.
        View headerView=LayoutInflater.from(context).inflate(R.layout.item_header,listView,false);
        listView.setHeaderView(headerView);
        progressBar=(ProgressBar) rootView.findViewById(R.id.appcache_progressBar);
        cleanedIcon=(ImageView) rootView.findViewById(R.id.appcache_cleaned);
        cleanedText=(TextView) rootView.findViewById(R.id.appcache_cleaned_text);
        noCacheText=(TextView) rootView.findViewById(R.id.appcache_nocache);
        
        topLayout=(LinearLayout) rootView.findViewById(R.id.appcache_top);
        topText=(TextView) rootView.findViewById(R.id.appcache_top_text);
        bottomLayout=(LinearLayout) rootView.findViewById(R.id.appcache_bottom);
        bottomChoiceLayout=(LinearLayout) rootView.findViewById(R.id.appcache_bottom_choice);
        bottomCleanLayout=(LinearLayout) rootView.findViewById(R.id.appcache_bottom_clean);
        sortLayout=(LinearLayout) rootView.findViewById(R.id.appcache_sort);
        
    }

    /**
     * Returns the detached root built in the constructor; every getter's widget lives inside it.
     */
    public View getRootView() {
        return rootView;
    }

    public LinearLayout getBackLayout() {
        return backLayout;
    }

    public TextView getTitleText() {
        return titleText;
    }
    public LinearLayout getAllCleanLayout() {
        return allCleanLayout;
    }

    public AppCache_ListView getListView() {
        return listView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getNoCacheText() {
        return noCacheText;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    public TextView getTopText() {
        return topText;
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    public LinearLayout getBottomChoiceLayout() {
        return bottomChoiceLayout;
    }

    public LinearLayout getBottomCleanLayout() {
        return bottomCleanLayout;
    }

    public LinearLayout getSortLayout() {
        return sortLayout;
    }
}
