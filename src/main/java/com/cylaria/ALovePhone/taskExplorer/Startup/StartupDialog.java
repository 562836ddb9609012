/*
 * Shows a dialog in the customDialog style whose content is the waiting layout from
 * StartupWaitingView.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup;

import android.app.Dialog;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.taskExplorer.Startup.view.StartupWaitingView;

/**
 * 开机自启自定义对话框类
 * 
 * */
public class StartupDialog extends Dialog {
	private Startup startup = null;
	/** 等待界面 */
	private StartupWaitingView waitingView = null;

	public StartupDialog(Startup s) {
		super(s, R.style.customDialog);
		startup = s;
	}
	/**
	 * 开机自启自定义对话框显示的等待界面
	 * @see StartupWaitingView
	 * */
	public void showWaiting() {
		// Each call inflates a fresh waiting view and replaces the dialog content before showing
		// it.
		waitingView = new StartupWaitingView(startup);
		setContentView(waitingView.getRootView());
		show();
	}
}
