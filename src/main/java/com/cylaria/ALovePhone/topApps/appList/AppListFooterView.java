/*
 * Inflates the list footer layout once and keeps references to its parts so other classes can
 * switch which footer state is shown. There are four panels: a load-more panel with its button, a
 * loading panel, an all-loaded panel, and a refresh panel with a retry button and a message text.
 * Callers toggle the panels' visibility, use the root view to attach the footer to a list or
 * remove it, and hook listeners onto the two buttons. All lookups happen in the constructor, so
 * each getter returns the same view for this object's lifetime.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * @Title 开发手机Apps推荐
 * @Description 底部布局
 * 
 */
public class AppListFooterView
{
    private View rootView = null;
    private LinearLayout loadView = null;
    private Button loadMoreButton = null;
    private LinearLayout loadingView = null;
    private LinearLayout loadedView = null;
    private RelativeLayout refreshView = null;
    private Button refreshButton = null;
    private TextView messageText = null;

    public AppListFooterView(Context context)
    {
        // Inflated without a parent; the view is attached later, when the activity adds it to the
        // list as a footer.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.topapps_footer, null);

        this.loadView = (LinearLayout) this.rootView.findViewById(R.id.footer_load);
        this.loadMoreButton = (Button) this.rootView.findViewById(R.id.footer_loadmore);
        this.loadingView = (LinearLayout) this.rootView.findViewById(R.id.footer_loading);
        this.loadedView = (LinearLayout) this.rootView.findViewById(R.id.footer_loaded);
        this.refreshView = (RelativeLayout) this.rootView.findViewById(R.id.footer_refresh);
        this.refreshButton = (Button) this.rootView.findViewById(R.id.footer_btn_refresh);
        this.messageText = (TextView) this.rootView.findViewById(R.id.footer_message_text);
    }

    public View getRootView()
    {
        return this.rootView;
    }

    public LinearLayout getLoadView()
    {
        return this.loadView;
    }

    public Button getLoadMoreButton()
    {
        return this.loadMoreButton;
    }

    public LinearLayout getLoadingView()
    {
        return this.loadingView;
    }

    public LinearLayout getLoadedView()
    {
        return this.loadedView;
    }

    public RelativeLayout getRefreshView()
    {
        return this.refreshView;
    }

    public Button getRefreshButton()
    {
        return this.refreshButton;
    }

    public TextView getMessageText()
    {
        return this.messageText;
    }
}
