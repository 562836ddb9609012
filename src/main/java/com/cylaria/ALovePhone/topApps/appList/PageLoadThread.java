/*
 * Builds the request URL for the page after the current one and starts a separate fetch thread for
 * it.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.text.TextUtils;

/**
 * @Title 开发手机Apps推荐
 * @Description 加载下一页数据的线程
 * 
 */
class PageLoadThread extends Thread
{
    final TopApps_AppList activity;
    
    PageLoadThread(TopApps_AppList topApps_AppList)
    {
        activity = topApps_AppList;
    }

    @Override
    public void run()
    {
        String src = "http://apps.example/jingpin.php?";
        
        if (!TextUtils.isEmpty(src))
        {
            // With pageIndex 0 and pageSize 15, the URL ends in ?pag=1&rows=15.
            String url = src + activity.buildPageUrl(activity.pageIndex + 1, activity.pageSize);
            new Thread(new PageFetchRunnable(this, url)).start();
        }
    }
}
