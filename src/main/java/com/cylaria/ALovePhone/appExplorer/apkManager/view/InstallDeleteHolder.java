/*
 * Inflates one layout and keeps references to its prompt text, list area, three buttons with their
 * labels, and a divider, so callers can fill and wire them through getters without looking up ids
 * themselves. Every lookup happens once, in the constructor, and the getters only hand back those
 * views.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class InstallDeleteHolder {
	private View rootView = null; //此View的根布局，包含所有子View
	private TextView promptView = null; //此View的提示文字区
	private LinearLayout listContainer = null; //此View的列表容器区
	private ListView listView = null; //此View的列表区
	private LinearLayout determineButton = null; //此View的确定按钮区
	private TextView determineNameView = null; //此View的确定按钮的文字区
	private LinearLayout closeButton = null; //此View的关闭按钮区
	private TextView closeNameView = null; //此View的关闭按钮的文字区
	private LinearLayout cancelButton = null; //此View的取消按钮区
	private TextView cancelNameView = null; //此View的取消按钮的文字区
	private ImageView closeLineView = null; //此View的确定按钮与关闭按钮之间的分割线区
	
	/**
	 * The layout is inflated with no parent, so the root is not attached anywhere and the caller
	 * must place it. Each cast must match the view type at that id in the layout, or construction
	 * throws ClassCastException. An id missing from the layout leaves its field null.
	 */
	public InstallDeleteHolder(Context context) {
		//获取此View的根布局，加载此View的布局文件至根布局中
		rootView = LayoutInflater.from(context).inflate(R.layout.appexplorer_install_delete, null);
		promptView = (TextView)rootView.findViewById(R.id.appExplorer_install_delete_prompt);
		listContainer = (LinearLayout)rootView.findViewById(R.id.appExplorer_install_delete_list);
		listView = (ListView)rootView.findViewById(R.id.appExplorer_install_listView);
		determineButton = (LinearLayout)rootView.findViewById(R.id.appexplorer_install_delete_determine);
		determineNameView = (TextView)rootView.findViewById(R.id.appexplorer_install_delete_determine_name);
		closeButton = (LinearLayout)rootView.findViewById(R.id.appexplorer_install_delete_close);
		closeNameView = (TextView)rootView.findViewById(R.id.appexplorer_install_delete_close_name);
		cancelButton = (LinearLayout)rootView.findViewById(R.id.appexplorer_install_delete_cancel);
		cancelNameView = (TextView)rootView.findViewById(R.id.appexplorer_install_delete_cancel_name);
		closeLineView = (ImageView)rootView.findViewById(R.id.appexplorer_install_delete_close_line);
	}
	
	/**
	 * 获取此View的根布局
	 * @return rootView 此View的根布局
	 */
	public View getRootView() {
		// Returns the same inflated root on each call; a fresh view tree needs a new holder.
		return rootView;
	}
	
	/**
	 * 获取此View的提示文字区
	 * @return promptView 此View的提示文字区
	 */
	public TextView getPromptView() {
		return promptView;
	}
	
	/**
	 * 获取此View的列表容器区
	 * @return listContainer 此View的列表容器区
	 */
	public LinearLayout getListContainer() {
		return listContainer;
	}
	
	/**
	 * 获取此View的列表区
	 * @return listView 此View的列表区
	 */
	public ListView getListView() {
		return listView;
	}
	
	/**
	 * 获取此View的确定按钮区
	 * @return determineButton 此View的确定按钮区
	 */
	public LinearLayout getDetermineButton() {
		return determineButton;
	}
	
	/**
	 * 获取此View的关闭按钮区
	 * @return closeButton 此View的关闭按钮区
	 */
	public LinearLayout getCloseButton() {
		return closeButton;
	}
	
	/**
	 * 获取此View的取消按钮区
	 * @return cancelButton 此View的取消按钮区
	 */
	public LinearLayout getCancelButton() {
		return cancelButton;
	}
	
	/**
	 * 获取此View的确定按钮与关闭按钮之间的分割线区
	 * @return closeLineView 此View的确定按钮与关闭按钮之间的分割线区
	 */
	public ImageView getCloseLineView() {
		return closeLineView;
	}
}
