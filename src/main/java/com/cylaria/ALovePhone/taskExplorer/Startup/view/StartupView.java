/*
 * Inflates the main startup screen and looks up its back button, title, top bar, empty-list texts,
 * list and progress bar once; the getters return these same instances. The constructor also gives
 * the list its floating section header, so the header exists before any adapter is set.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 开机自启主界面的视图
 * */
public class StartupView {
	/**开机自启主界面的根布局文件*/
	private View rootView = null;
	/**返回按钮*/
	private LinearLayout back = null;
	/**主界面标题(TextView)*/
	private TextView title = null;
	/**列表的顶部布局*/
	private LinearLayout top = null;
	/**开机自启列表为空时显示的文本*/
	private TextView enableNull = null;
	/**禁用列表为空时显示的文本*/
	private TextView disableNull = null;
	/**开机自启列表*/
	private Startup_ListView appList = null;
	/**加载中圈圈*/
	private ProgressBar progressBar = null;

	public StartupView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.taskexplorer_startup, null);

		back = (LinearLayout) rootView.findViewById(R.id.taskExplorer_startup_back);
		title = (TextView) rootView.findViewById(R.id.taskExplorer_startup_title);
		top = (LinearLayout) rootView.findViewById(R.id.taskExplorer_startup_top);
		enableNull = (TextView) rootView.findViewById(R.id.taskExplorer_enable_null);
		disableNull = (TextView) rootView.findViewById(R.id.taskExplorer_disable_null);
		// The cast requires the layout to declare Startup_ListView for this id; otherwise a
		// ClassCastException is thrown.
		appList = (Startup_ListView) rootView.findViewById(R.id.taskExplorer_app_list);	
		// Passing the list as parent with attachToRoot false gives the header layout params suited
		// to the list without adding it as a child; Startup_ListView measures and draws it itself.
		appList.setHeader(LayoutInflater.from(context).inflate(R.layout.item_header, appList, false));
		progressBar = (ProgressBar) rootView.findViewById(R.id.taskExplorer_startup_progressBar);

	}
	/**
	 * 开机自启主界面根布局
	 * @return view 开机自启主界面的根布局
	 * */
	public View getRootView() {
		return rootView;
	}
	/**
	 * 返回按钮
	 * @return LinearLayout 返回按钮
	 * */
	public LinearLayout getBack() {
		return back;
	}
	/**
	 * 主界面的标题
	 * @return TextView 本界面的标题信息
	 * */
	public TextView getTitle() {
		return title;
	}
	/**
	 * 列表的顶部布局
	 * @return LinearLayout 顶部布局
	 * */
	public LinearLayout getTop() {
		return top;
	}
	/**
	 * 开机自启列表
	 * @return Startup_ListView 开机自启列表
	 * */
	public Startup_ListView getAppList() {
		return appList;
	}
	/**
	 * 启用列表为空时的文本信息
	 * @return TextView 启用列表的为空提示
	 * */
	public TextView getEnableNull() {
		return enableNull;
	}

	/**
	 * 禁用列表为空时的文本信息
	 * @return TextView 禁用列表的为空提示
	 * */
	public TextView getDisableNull() {
		return disableNull;
	}

	/**
	 * 加载等待效果
	 * @return ProgressBar 主界面加载等待
	 * */
	public ProgressBar getProgressBar() {
		return progressBar;
	}
}
