/*
 * Waits for the broadcast that download data setup has finished, then builds the activity's list
 * and unregisters itself.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 数据初始化广播接收器类
 * 
 */
class DataInitReceiver extends BroadcastReceiver
{
    final TopApps_AppList activity;
    
    DataInitReceiver(TopApps_AppList topApps_AppList)
    {
        activity = topApps_AppList;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.initList();
        activity.unregisterReceiver(activity.dataInitReceiver);
        // Nulling the field tells onDestroy there is nothing left to unregister.
        activity.dataInitReceiver = null;
    }
}
