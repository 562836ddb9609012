/*
 * Starts loading the next page when the list is scrolled near its end, provided no fetch is
 * running and the footer's load-more panel is showing.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.view.View;
import android.widget.AbsListView;

/**
 * @Title 开发手机Apps推荐
 * @Description 滚动事件监听类
 * 
 */
class AppListScrollListener implements AbsListView.OnScrollListener
{
    final TopApps_AppList activity;

    AppListScrollListener(TopApps_AppList topApps_AppList)
    {
        activity = topApps_AppList;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Fires once the last visible row reaches the second-to-last item: first 10, visible 6 and
        // total 17 gives 16 >= 16.
        if ((firstVisibleItem + visibleItemCount >= totalItemCount - 1) && !activity.loading)
        {
            if (activity.footerView.getLoadView().getVisibility() == View.VISIBLE)
            {
                activity.loadNextPage();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        
    }
}
