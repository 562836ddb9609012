/*
 * Inflates the memorey_free dialog layout and caches its content text, close button and close
 * label, so MemoryFreeDialog can set the message and hook up the close touch listener.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 内存释放界面管理器，用于加载内存释放布局，以及获取其中的视图元素。
 *
 */
public class MemoryFreeView {
	
	/**
	 * 布局的根视图
	 */
	private View rootView = null;
	
	/**
	 * 内容文本
	 */
	private TextView contentText = null;
	
	/**
	 * 关闭按钮
	 */
	private LinearLayout closeButton = null;
	
	/**
	 * 关闭按钮文本
	 */
	private TextView closeText = null;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public MemoryFreeView(Context context) {
		
		// Inflated with a null parent; MemoryFreeDialog passes this root to setContentView, which
		// attaches it.
		rootView = LayoutInflater.from(context).inflate(R.layout.memorey_free, null);
		contentText = (TextView) rootView.findViewById(R.id.memory_free_content);
		// This button's id is the one MemoryFreeDialog.onTouch checks before dismissing.
		closeButton = (LinearLayout) rootView.findViewById(R.id.memory_free_close);
		closeText = (TextView) rootView.findViewById(R.id.memory_free_close_text);
	}
	
	public View getRootView() {
		return rootView;
	}

	public TextView getContentText() {
		return contentText;
	}

	public LinearLayout getCloseButton() {
		return closeButton;
	}
}
