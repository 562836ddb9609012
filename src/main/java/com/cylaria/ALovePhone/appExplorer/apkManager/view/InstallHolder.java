/*
 * Builds one view tree from a single layout and exposes its parts through getters: a back button,
 * a title, the sectioned APKManager_ListView with its empty and loading views, the bottom action
 * areas, a top bar and a sort control. Unlike the other holders, its constructor also inflates a
 * section header and hands it to the list, which then pins and draws that header itself.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class InstallHolder {
	private View rootView = null; //此View的根布局，包含所有子View
	private LinearLayout backLayout = null; //此View的回退按钮区
	private TextView titleView = null; //此View的标题文字区
	private APKManager_ListView listView = null; //此View的安装列表
	private TextView emptyView = null; //此View的安装列表无数据区
	/**
	 * These loading views and the bottom, top and sort areas are found in the constructor like the
	 * others; each stays null if the layout lacks its id.
	 */
	private TextView loadingTextView = null;
	private ProgressBar loadingBar = null;
	private LinearLayout loadingLayout = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout installedLayout = null;
	private LinearLayout deleteLayout = null;
	private LinearLayout choiceLayout = null;
	private LinearLayout topLayout = null;
	private TextView topTextView = null;
	private LinearLayout sortLayout = null;
	
	public InstallHolder(Context context) {
		//获取此View的根布局，加载此View的布局文件至根布局中
		rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_install, null);
		backLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_back);
		titleView = (TextView)rootView.findViewById(R.id.appExplorer_install_title);
		// The layout must declare APKManager_ListView at this id, or the cast fails before the
		// header can be set.
		listView = (APKManager_ListView) rootView.findViewById(R.id.appExplorer_install_appLayout_list);
		// Inflated against the list so its layout params come from the list, but attachToRoot
		// false keeps it from being added as a child; APKManager_ListView measures, lays out and
		// draws it itself.
		View sectionHeader = LayoutInflater.from(context).inflate(R.layout.item_header, listView, false);
		// Set before any adapter, so the list's first measure and layout passes already size and
		// place the header.
		listView.setHeaderView(sectionHeader);
		emptyView = (TextView)rootView.findViewById(R.id.appExplorer_install_layout_null);
		loadingTextView = (TextView) rootView.findViewById(R.id.appExplorer_install_loading_text);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.appExplorer_install_progressBar);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.appExplorer_install_loading);
		bottomLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_bottom);
		installedLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_installed);
		deleteLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_delete);
		choiceLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_choice);
		topLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_top);
		topTextView = (TextView)rootView.findViewById(R.id.appExplorer_install_top_text);
		sortLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_sort);
	}
	
	/**
	 * 获取此View的根布局
	 * @return rootView 此View的根布局
	 */
	public View getRootView() {
		return rootView;
	}
	
	/**
	 * 获取此View的回退按钮区
	 * @return backLayout 此View的回退按钮区
	 */
	public LinearLayout getBackLayout() {
		return backLayout;
	}
	
	/**
	 * 获取此View的标题文字区
	 * @return titleView 此View的标题文字区
	 */
	public TextView getTitleView() {
		return titleView;
	}
	
	/**
	 * 获取此View的安装列表
	 * @return listView 此View的安装列表
	 */
	public APKManager_ListView getListView() {
		return listView;
	}
	
	/**
	 * 获取此View的安装列表无数据区
	 * @return emptyView 此View的安装列表无数据区
	 */
	public TextView getEmptyView() {
		return emptyView;
	}

	public TextView getLoadingTextView() {
		return loadingTextView;
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public LinearLayout getLoadingLayout() {
		return loadingLayout;
	}

	public LinearLayout getBottomLayout() {
		return bottomLayout;
	}

	public LinearLayout getInstalledLayout() {
		return installedLayout;
	}

	public LinearLayout getDeleteLayout() {
		return deleteLayout;
	}

	public LinearLayout getChoiceLayout() {
		return choiceLayout;
	}

	public LinearLayout getTopLayout() {
		return topLayout;
	}

	public TextView getTopTextView() {
		return topTextView;
	}

	public LinearLayout getSortLayout() {
		return sortLayout;
	}
}
