/*
 * Inflates one row layout of the startup app list and looks up its header, text, image and button
 * views once, in the constructor. The getters then hand out those same view instances, so an
 * adapter can fill a row and attach handlers without searching the view tree again.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * StartupItemView 是 Startup_ListView 每个Item的视图
 * 
 * */
public class StartupItemView {
	/** StartupItemView 的根布局 */
	private View rootView = null;
	/** 开机自启应用列表的头部分隔视图 */
	private RelativeLayout header = null;
	/** 头部分隔视图的头部文本 */
	private TextView headerText = null;
	/** 开机自启应用列表的图标(ImageView) */
	private ImageView icon = null;
	/** 开机自启应用列表的应用名称 */
	private TextView appName = null;
	/** 开机自启应用列表的版本信息 */
	private TextView versionName = null;
	/** 开机自启应用列表的应用包名 */
	private TextView packageName = null;
	/** 开机自启应用列表的启用按钮 */
	private Button enableButton = null;
	/** 开机自启应用列表的禁用按钮 */
	private Button disableButton = null;
	/** 开机自启应用列表的按钮图标 */
	private ImageView buttonImage = null;
	/** 开机自启应用列表的按钮文本 */
	private TextView buttonText = null;

	public StartupItemView(Context context) {
		// 把 taskexplorer_startup_item 布局文件实例化成View
		rootView = LayoutInflater.from(context).inflate(
				R.layout.taskexplorer_startup_item, null);
		
		// The root was inflated with a null parent, so its layout_* attributes take effect only
		// once a parent assigns layout params. Each lookup below returns null if the id is absent
		// from the layout, and a cast throws ClassCastException if the view there has another
		// type.
		header = (RelativeLayout) rootView.findViewById(R.id.startup_header);
		headerText = (TextView) rootView.findViewById(R.id.startup_header_text);
		icon = (ImageView) rootView.findViewById(R.id.startup_icon);
		appName = (TextView) rootView.findViewById(R.id.startup_appname);
		versionName = (TextView) rootView.findViewById(R.id.startup_versionname);
		packageName = (TextView) rootView.findViewById(R.id.startup_package);
		enableButton = (Button) rootView.findViewById(R.id.startup_enable_button);
		disableButton = (Button) rootView.findViewById(R.id.startup_disable_button);
		buttonImage = (ImageView) rootView.findViewById(R.id.startup_button_image);
		buttonText = (TextView) rootView.findViewById(R.id.startup_button_text);
	}

	/**
	 * 返回StartupItemView的根View
	 * 
	 * @return View StartupItemView的根View
	 */
	public View getRootView() {
		// Returns the inflated root, which is not attached to any parent yet; the caller decides
		// where it is added.
		return rootView;
	}
	
	/**
	 * 返回开机自启应用列表的头部分隔视图(RelativeLayout)
	 *
	 * @return RelativeLayout 开机自启应用列表的头部分隔视图
	 */
	public RelativeLayout getHeader() {
		// Returned as is, so visibility changes the caller makes on this layout show directly in
		// the row.
		return header;
	}
	
	 /**
	  * 返回开机自启应用列表的头部文字(TextView)
	  *
	  * @return TextView 开机自启应用列表的头部文字(TextView)
	  */
	public TextView getHeaderText() {
		return headerText;
	}
	
	 /**
	  * 返回开机自启应用列表的图标(ImageView)
	  *
	  * @return ImageView 开机自启应用列表的图标(ImageView)
     */
	public ImageView getIcon() {
		// The same ImageView on every call; setting a drawable on it changes this row only.
		return icon;
	}
		
	 /**
	   * 返回开机自启应用列表的应用名称(TextView)
	   *
	   * @return TextView 开机自启应用列表的应用名称(TextView)
	   */
	public TextView getAppName() {
		return appName;
	}
	
	/**
	 * 返回开机自启应用列表的版本信息(TextView)
	 *
	 * @return TextView 开机自启应用列表的版本信息(TextView)
	 */
	public TextView getVersionName() {
		return versionName;
	}
	
	/**
	 * 返回开机自启应用列表的应用包名(TextView)
	 *
	 * @return TextView 开机自启应用列表的应用包名(TextView)
	 */
	public TextView getPackageName() {
		return packageName;
	}

	/**
	 * 返回开机自启应用列表的启用按钮(Button)
	 *
	 * @return Button 开机自启应用列表的启用按钮(Button)
	 */
	public Button getEnableButton() {
		// The enable and disable buttons are separate views, and each getter returns the one found
		// in the constructor.
		return enableButton;
	}
	
	/**
	 * 返回开机自启应用列表的禁用按钮(Button)
	 *
	 * @return Button 开机自启应用列表的禁用按钮(Button)
	 */
	public Button getDisableButton() {
		return disableButton;
	}
	
	/**
	 * 返回开机自启应用列表的按钮图标(ImageView)
	 *
	 * @return ImageView 开机自启应用列表的按钮图标(ImageView)
	 */
	public  ImageView getButtonImage() {
		// The button image and text are kept apart from the two Button views, so a caller can
		// change the shown state without touching either button.
		return buttonImage;
	}
	
	/**
	 * 返回开机自启应用列表的按钮文本(TextView)
	 *
	 * @return TextView 开机自启应用列表的按钮文本(TextView)
	 */
	public  TextView getButtonText() {
		return buttonText;
	}
}
