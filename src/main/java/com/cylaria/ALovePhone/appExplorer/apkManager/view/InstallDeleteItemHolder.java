/*
 * Inflates one item layout and caches its icon, name, version and size views, so a row can be
 * filled without repeated id lookups.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class InstallDeleteItemHolder {
	private View rootView = null; //此View的根布局，包含所有子View
	private ImageView iconView = null; //此View的程序图标区
	private TextView appNameView = null; //此View的程序名称文字区
	private TextView versionView = null; //此View的程序版本文字区
	private TextView sizeView = null; //此View的程序尺寸文字区
	
	/**
	 * Inflated without a parent. Each cast must match the view type in the item layout, and any id
	 * absent from that layout leaves its getter returning null.
	 */
	public InstallDeleteItemHolder(Context context) {
		//获取此View的根布局，加载此View的布局文件至根布局中
		rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_install_delete_item, null);
		iconView = (ImageView)rootView.findViewById(R.id.appexplorer_install_delete_item_image);
		appNameView = (TextView)rootView.findViewById(R.id.appexplorer_install_delete_item_appname);
		versionView = (TextView)rootView.findViewById(R.id.appexplorer_install_delete_item_version);
		sizeView = (TextView)rootView.findViewById(R.id.appexplorer_install_delete_item_size);
	}
	
	/**
	 * 获取此View的根布局
	 * @return rootView 此View的根布局
	 */
	public View getRootView() {
		return rootView;
	}
	
	/**
	 * 获取此View的程序图标区
	 * @return iconView 此View的程序图标区
	 */
	public ImageView getIconView() {
		return iconView;
	}
	
	/**
	 * 获取此View的程序名称文字区
	 * @return appNameView 此View的程序名称文字区
	 */
	public TextView getAppNameView() {
		return appNameView;
	}
	
	/**
	 * 获取此View的程序版本文字区
	 * @return versionView 此View的程序版本文字区
	 */
	public TextView getVersionView() {
		return versionView;
	}
	
	/**
	 * 获取此View的程序尺寸文字区
	 * @return sizeView 此View的程序尺寸文字区
	 */
	public TextView getSizeView() {
		return sizeView;
	}
}
