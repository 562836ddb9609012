/*
 * Inflates the about layout with no parent and keeps its name, version, back and title views, so
 * the activity can fill them and attach listeners without looking them up itself.
 */
package com.cylaria.ALovePhone.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class AboutView {
	
	/** 根UI组件 */
	private View rootView = null;
	/** 名称 */
	private TextView nameView = null;
	/** 版本 */
	private TextView versionView = null;
	/** 返回 */
	private LinearLayout backView = null;
	/** 标题 */
	private TextView titleView = null;
	
	
	/**
	 * The casts assume the about layout defines these ids with these widget types; an id that is
	 * missing leaves its field null.
	 */
	public AboutView(Context context){
		
		// 设置根视图
		rootView = LayoutInflater.from(context).inflate(R.layout.about, null);
		
		// 获取页面组件
		nameView = (TextView) rootView.findViewById(R.id.about_name);
		versionView = (TextView) rootView.findViewById(R.id.about_version);
		backView = (LinearLayout) rootView.findViewById(R.id.about_back);
		titleView = (TextView) rootView.findViewById(R.id.about_title);
	}

	public View getRootView() {
		return rootView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public TextView getVersionView() {
		return versionView;
	}

	public LinearLayout getBackView() {
		return backView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	
}
