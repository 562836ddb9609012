/*
 * Inflates the main screen layout once, caches its title bar controls, page indicator and
 * ViewPager, and picks the background picture by the orientation at construction time. Getters
 * return those cached views; binding the indicator to the pager and setting listeners are left to
 * the caller.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 管理主界面的视图，用于加载首屏主界面，以及获取其中的按钮对象，和对视图的初始化操作。
 * 
 * 
 */
public class MainViewHolder {
	
	/**
	 * 本主视图对象的根布局
	 */
	private View rootView = null;
	
	/**
	 * 背景
	 */
	private RelativeLayout backgroundLayout = null;
	
	/**
	 * 返回按钮
	 */
	private LinearLayout backButton = null;
	
	/**
	 * 更多选项
	 */
	private LinearLayout moreButton = null;
	
	/**
	 * 标题
	 */
	private TextView titleText = null;
	
	/**
	 * 指示器
	 */
	private ViewPagerIndicator indicator = null;
	
	/**
	 * ViewPager对象
	 */
	private ViewPager viewPager = null;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public MainViewHolder(Context context) {
		// Inflated with a null parent, so the caller must place getRootView in a container before
		// anything shows.
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.main, null);
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.main_background);
		backButton = (LinearLayout) rootView.findViewById(R.id.main_back);
		moreButton = (LinearLayout) rootView.findViewById(R.id.main_more);
		titleText = (TextView) rootView.findViewById(R.id.main_title);
		// The view with id main_tpi must implement ViewPagerIndicator, or this cast throws
		// ClassCastException.
		indicator = (ViewPagerIndicator) rootView.findViewById(R.id.main_tpi);
		viewPager = (ViewPager) rootView.findViewById(R.id.main_viewpager);
		
		// 设置背景图案
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			backgroundLayout.setBackgroundResource(R.drawable.xda_main_wallpaper);
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.xda_main_wallpaper_h);
		}
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getBackButton() {
		return backButton;
	}

	public LinearLayout getMoreButton() {
		return moreButton;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public ViewPagerIndicator getIndicator() {
		return indicator;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
}
