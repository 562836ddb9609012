/*
 * Hands a fixed APK file to PackageUtils.installApk along with the AppListAdapter2 context when
 * tapped.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cylaria.ALovePhone.topApps.utils.PackageUtils;

import java.io.File;

class InstallApkClickListener implements OnClickListener{
	final AppListAdapter2 adapter;
	private final File file;
	
	InstallApkClickListener(AppListAdapter2 adapter, File file){
		this.adapter = adapter;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		PackageUtils.installApk(adapter.context, file);
	}
}
