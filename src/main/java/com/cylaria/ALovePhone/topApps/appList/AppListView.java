/*
 * Inflates the app list screen layout and holds its title bar controls (back button, title and
 * download-manager button), a page-level loading view and the list itself. The activity sets this
 * root view as its content and wires listeners through the getters; the handler hides the loading
 * view when a fetch ends.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 列表页视图
 * 
 */
public class AppListView
{
    private View rootView = null;
    private LinearLayout backButton = null;
    private TextView title = null;
    private LinearLayout downloadButton = null;
    private LinearLayout loadingView = null;
    private ListView listView = null;
    
    public AppListView(Context context)
    {
        // Views are looked up once here, and each getter returns that same instance.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.topapps_applist, null);

        this.backButton = (LinearLayout) rootView.findViewById(R.id.topapps_back);
        this.title = (TextView) this.rootView.findViewById(R.id.topapps_title);
        this.downloadButton = (LinearLayout) this.rootView.findViewById(R.id.topapps_download);
        this.loadingView = (LinearLayout) this.rootView.findViewById(R.id.topapps_loading);
        this.listView = (ListView) this.rootView.findViewById(R.id.topapps_list);
    }

    public View getRootView()
    {
        return this.rootView;
    }

    public LinearLayout getBackButton()
    {
        return this.backButton;
    }

    public TextView getTitle()
    {
        return this.title;
    }

    public LinearLayout getDownloadButton()
    {
        return this.downloadButton;
    }

    public LinearLayout getLoadingView()
    {
        return this.loadingView;
    }

    public ListView getListView()
    {
        return this.listView;
    }
}
