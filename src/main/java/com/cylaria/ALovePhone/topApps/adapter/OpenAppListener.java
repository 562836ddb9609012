/*
 * Launches the installed app on a tap by passing the entity's package name and the
 * AppListAdapter's context to PackageUtils.launchApp. The entity is fixed when the listener is
 * made.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

class OpenAppListener implements View.OnClickListener {

    private final AppListAdapter adapter;

    private final AppEntity item;

    OpenAppListener(AppListAdapter adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PackageUtils.launchApp(adapter.context, item.getPackageName());
    }

}
