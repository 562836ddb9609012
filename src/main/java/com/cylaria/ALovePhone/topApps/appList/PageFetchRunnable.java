/*
 * Fetches one page of XML over HTTP on a worker thread and reports back only through the
 * activity's handler: the text as message 101, or a network failure as state 2, followed in both
 * cases by message 100.
 */
package com.cylaria.ALovePhone.topApps.appList;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.utils.HttpUtils;

/**
 * @Title 开发手机Apps推荐
 * @Description 获取一页数据
 * 
 */
class PageFetchRunnable implements Runnable
{
    final PageLoadThread loadThread;
    
    private final String url;

    PageFetchRunnable(PageLoadThread pageLoadThread, String pageUrl)
    {
        loadThread = pageLoadThread;
        url = pageUrl;
    }

    @Override
    public void run()
    {
        // The flag stays true during the blocking fetch, and the scroll listener skips new
        // requests while it is set.
        loadThread.activity.loading = true;
        
        try
        {
            String xml = HttpUtils.fetchText(url);
            loadThread.activity.handler.sendMessage(loadThread.activity.handler.obtainMessage(101, xml));
        }
        catch (Exception e)
        {
            loadThread.activity.errorMessage = loadThread.activity.getString(R.string.topapps_applist_networkanomalies);
            loadThread.activity.handler.sendMessage(loadThread.activity.handler.obtainMessage(103, Integer.valueOf(2)));
            e.printStackTrace();
        }
        
        loadThread.activity.loading = false;
        // Sent last on both paths, so the loading view is hidden only after the result or the
        // error message has been queued.
        loadThread.activity.handler.sendEmptyMessage(100);
    }
}
