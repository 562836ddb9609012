/*
 * Inflates the task explorer menu layout and looks up its icon, title, list and cancel views once
 * in the constructor. The getters hand out those same instances, so a caller can fill the menu and
 * attach handlers.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 任务浏览器菜单的界面
 * */
public class TaskExplorerMenuView {
	/** 任务浏览器菜单的根布局 */
	private View rootView = null;
	/** 任务浏览器菜单图标(ImageView) */
	private ImageView menuImage = null;
	/** 任务浏览器菜单名字(TextView) */
	private TextView menuName = null;
	/** 任务浏览器菜单列表(ListView) */
	private ListView menuList = null;
	/** 任务浏览器菜单取消名字(TextView) */
	private TextView cancelName = null;
	/** 任务浏览器菜单取消按钮(LinearLayout) */
	private LinearLayout cancelButton = null;

	public TaskExplorerMenuView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.taskexplorer_menu, null);

		menuImage = (ImageView) rootView.findViewById(R.id.taskExplorer_menu_image);
		menuName = (TextView) rootView.findViewById(R.id.taskExplorer_menu_name);
		// The list is found here without an adapter; the caller supplies the menu entries.
		menuList = (ListView) rootView.findViewById(R.id.taskExplorer_menu_list);
		// Looked up as a LinearLayout, so the layout must use that type for the cancel id or the
		// cast fails.
		cancelButton = (LinearLayout) rootView.findViewById(R.id.taskExplorer_menu_cancelButton);
		cancelName = (TextView) rootView.findViewById(R.id.taskExplorer_menu_cancelName);
	}
	/**
	 * 任务浏览器菜单的根布局
	 * @return view 任务浏览器菜单的根布局
	 * */
	public View getRootView() {
		return rootView;
	}
	/**
	 * 任务浏览器菜单的图标(ImageView)
	 * @return ImageView 菜单的图标
	 * */
	public ImageView getMenuImage() {
		return menuImage;
	}
	/**
	 * 任务浏览器菜单的名字(TextView)
	 * @return TextView 菜单名称
	 * */
	public TextView getMenuName() {
		return menuName;
	}
	/**
	 * 任务浏览器菜单列表(ListView)
	 * @return ListView 菜单列表
	 * */
	public ListView getMenuList() {
		return menuList;
	}
	/**
	 * 任务浏览器菜单的取消按钮
	 * @return LinearLayout 取消按钮
	 * */
	public LinearLayout getCancelButton() {
		return cancelButton;
	}

}
