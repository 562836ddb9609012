/*
 * Inflates the loading layout once and hands out its root view, which StartupDialog uses as its
 * content.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cylaria.ALovePhone.R;

/**
 * 载入时的等待视图
 * */
public class StartupWaitingView {
	/**载入界面的根布局文件*/
	private View rootView = null;

	public StartupWaitingView(Context context) {
		// Inflated with no parent, so the dialog's setContentView supplies the layout params.
		rootView = LayoutInflater.from(context).inflate(R.layout.taskexplorer_startup_waiting, null);
	}
	/**
	 * 等待视图的根布局
	 * @return view 等待视图的根布局
	 * */
	public View getRootView() {
		return rootView;
	}

}
