/*
 * Bound by AppListAdapter2 when the installed version code is not below the list's. A tap passes
 * the entity's package name and the adapter's context to PackageUtils.launchApp.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;

import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

class OpenListener implements View.OnClickListener {

    private final AppListAdapter2 adapter;

    private final AppEntity item;

    OpenListener(AppListAdapter2 adapter, AppEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PackageUtils.launchApp(adapter.context, item.getPackageName());
    }

}
