/*
 * Handles list-loading results on the thread that created the handler, which is the activity's UI
 * thread because the handler is built in the activity's field initializer, so views may be touched
 * here. Message 101 carries fetched XML text, which is parsed into a page of items and appended to
 * the activity's list, followed by a 103 message saying whether more pages exist. Message 103
 * carries an Integer state (0 more, 1 finished, 2 error) that picks which footer panel is visible.
 * Message 100 hides the page-level loading view after a fetch ends. The handler reads and writes
 * the activity's package-private fields directly.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.utils.AppListXmlParser;

import java.util.List;

/**
 * @Title 开发手机Apps推荐
 * @Description 列表处理handler
 * 
 */
class AppListHandler extends Handler
{
    final TopApps_AppList activity;

    AppListHandler(TopApps_AppList topApps_AppList)
    {
        activity = topApps_AppList;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
                //重置loading
            case 100:
                // Runs after every fetch, whether it succeeded or failed; once the view is gone,
                // later 100 messages change nothing.
                if (activity.appListView.getLoadingView().getVisibility() == View.VISIBLE)
                {
                    activity.appListView.getLoadingView().setVisibility(View.GONE);
                }
                break;

                //处理xml字符串
                case 101:                    
                    try
                    {
                        AppListXmlParser p = new AppListXmlParser();
                        p.parseAppList((String)msg.obj);
                        
                        List newAppList = p.parseAppList((String)msg.obj);

                        //判断是否需要到达了最后一页
                        if (newAppList.size() >= activity.pageSize)
                        {
                            // A full page means more may follow: with pageSize 15, 15 items post
                            // state 0 and 7 items post state 1. The 103 message is queued, so it
                            // runs after this case has finished appending and refreshing the
                            // adapter.
                            this.sendMessage(this.obtainMessage(103, Integer.valueOf(0)));
                        }else if (newAppList.size() < activity.pageSize)
                        {
                            this.sendMessage(this.obtainMessage(103, Integer.valueOf(1)));
                        }

                        activity.appList.addAll(newAppList);
                        // The page counter advances only after a successful parse, so a failed
                        // page is requested again on retry.
                        activity.pageIndex++;
                        activity.adapter.notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {
                        // A parse failure shows the data-error text through state 2.
                        activity.errorMessage = activity.getString(R.string.topapps_applist_dataanomalies);
                        this.sendMessage(this.obtainMessage(103, Integer.valueOf(2)));
                        e.printStackTrace();
                    }
                    break;
                    
                case 103:
                    switch ((java.lang.Integer)msg.obj)
                    {
                        //还有更多数据可加载
                        case 0:
                            activity.footerView.getLoadView().setVisibility(View.VISIBLE);
                            activity.footerView.getLoadingView().setVisibility(View.GONE);
                            activity.footerView.getLoadedView().setVisibility(View.GONE);
                            activity.footerView.getRefreshView().setVisibility(View.GONE);
                            break;
                            
                        //加载完毕
                        case 1:
                            activity.footerView.getLoadView().setVisibility(View.GONE);
                            activity.footerView.getLoadingView().setVisibility(View.GONE);
                            activity.footerView.getLoadedView().setVisibility(View.VISIBLE);
                            activity.footerView.getRefreshView().setVisibility(View.GONE);
                            
                            //移除脚注
                            activity.appListView.getListView().removeFooterView(activity.footerView.getRootView());
                            break;
                            
                        //错误
                        case 2:
                            activity.footerView.getLoadView().setVisibility(View.GONE);
                            activity.footerView.getLoadingView().setVisibility(View.GONE);
                            activity.footerView.getLoadedView().setVisibility(View.GONE);
                            activity.footerView.getRefreshView().setVisibility(View.VISIBLE);
                            //显示错误消息
                            activity.footerView.getMessageText().setText(activity.errorMessage);
                            break;
                          
                        default:
                            break;
                    }
            break;
            
            

            default:
                break;
        }
    }
}
