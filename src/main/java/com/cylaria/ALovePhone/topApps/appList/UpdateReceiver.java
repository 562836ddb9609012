package com.cylaria.ALovePhone.topApps.appList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the list rows when DownloadService or PackageReceive broadcasts
 * action_update_all_data, so each row's button follows its download and install state.
 */
class UpdateReceiver extends BroadcastReceiver
{
    final TopApps_AppList activity;

    UpdateReceiver(TopApps_AppList topApps_AppList)
    {
        activity = topApps_AppList;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.adapter.notifyDataSetChanged();
    }
}
