/*
 * Caches the views of one list row inflated from a single item layout: a section header block, a
 * choice box, the app's icon, name, version and size, and an action button whose image and label
 * are separate views. All lookups happen once in the constructor, so later rebinding of the row,
 * such as new header text or a new choice icon, needs no id searches.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class InstallItemHolder {
	private View rootView = null; //此View的根布局，包含所有子View
	private RelativeLayout headerLayout = null; //此View的组头布局
	private TextView headerText = null; //此View的组头文字区
	private LinearLayout choiceLayout = null; //此View的选择框布局
	private ImageView choiceImage = null; //此View的选择框图标区
	private ImageView iconView = null; //此View的程序图标区
	private TextView appNameView = null; //此View的程序名称文字区
	private TextView versionView = null; //此View的程序版本文字区
	private TextView sizeView = null; //此View的程序尺寸文字区
	private Button actionButton = null; //此View的安装按钮区
	private ImageView actionImage = null; //此View的安装按钮图标区
	private TextView actionText = null; //此View的安装按钮文字区
	
	/**
	 * Inflated without a parent, so no list layout params are applied and the root is unattached.
	 * Each cast must match the view type at that id, or construction throws ClassCastException.
	 */
	public InstallItemHolder(Context context) {
		//获取此View的根布局，加载此View的布局文件至根布局中
		rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_install_item, null);
		// Every row carries its own header block; nothing in this holder sets its visibility.
		headerLayout = (RelativeLayout)rootView.findViewById(R.id.appExplorer_install_header);
		headerText = (TextView)rootView.findViewById(R.id.appExplorer_install_header_text);
		choiceLayout = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_choice);
		choiceImage = (ImageView)rootView.findViewById(R.id.appExplorer_install_choice_image);
		iconView = (ImageView)rootView.findViewById(R.id.appExplorer_install_icon);
		appNameView = (TextView)rootView.findViewById(R.id.appExplorer_install_appname);
		versionView = (TextView)rootView.findViewById(R.id.appExplorer_install_versionname);
		sizeView = (TextView)rootView.findViewById(R.id.appExplorer_install_size);
		// The action is a Button, while its icon and text are looked up as separate views by their
		// own ids rather than as the Button's own text or drawables.
		actionButton = (Button)rootView.findViewById(R.id.appExplorer_install_button);
		actionImage = (ImageView)rootView.findViewById(R.id.appExplorer_install_button_image);
		actionText = (TextView)rootView.findViewById(R.id.appExplorer_install_button_text);
	}
	
	/**
	 * 获取此View的根布局
	 * @return rootView 此View的根布局
	 */
	public View getRootView() {
		// Returns the same inflated root on each call.
		return rootView;
	}
	
	/**
	 * 获取此View的组头布局
	 * @return headerLayout 此View的组头布局
	 */
	public RelativeLayout getHeaderLayout() {
		return headerLayout;
	}
	
	/**
	 * 获取此View的组头文字区
	 * @return headerText 此View的组头文字区
	 */
	public TextView getHeaderText() {
		return headerText;
	}
	
	/**
	 * 获取此View的选择框布局
	 * @return choiceLayout 此View的选择框布局
	 */
	public LinearLayout getChoiceLayout() {
		return choiceLayout;
	}
	
	/**
	 * 获取此View的选择框图标区
	 * @return choiceImage 此View的选择框图标区
	 */
	public ImageView getChoiceImage() {
		return choiceImage;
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
	
	/**
	 * 获取此View的安装按钮区
	 * @return actionButton 此View的安装按钮区
	 */
	public Button getActionButton() {
		return actionButton;
	}
	
	/**
	 * 获取此View的安装按钮图标区
	 * @return actionImage 此View的安装按钮图标区
	 */
	public ImageView getActionImage() {
		return actionImage;
	}
	
	/**
	 * 获取此View的安装按钮文字区
	 * @return actionText 此View的安装按钮文字区
	 */
	public TextView getActionText() {
		return actionText;
	}
	
	
}
