/*
 * Inflates the task explorer dialog layout with no parent and caches its root, toast text, message
 * text and close area, exposing the root, toast and close area through getters. All lookups happen
 * once in the constructor, and the caller must attach the root to whatever window shows it.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * ProcessMgr view module.
 */
public class TaskExplorerDialog {
	
	private View root = null;
	private TextView toastView = null;
	private TextView messageView = null;
	private LinearLayout closeLayout = null;
	private RelativeLayout bottomLayout = null;
	
	public TaskExplorerDialog(Context context) {
		
		root = LayoutInflater.from(context).inflate(R.layout.taskexplorer_dialog, null);
		
		toastView = (TextView) root.findViewById(R.id.taskExplorer_toast);
		messageView = (TextView) root.findViewById(R.id.taskExplorer_dialog_msg);
		closeLayout = (LinearLayout) root.findViewById(R.id.taskExplorer_dialog_close);
		
	}

	public View getRootView() {
		return root;
	}

	public TextView getToastView() {
		return toastView;
	}

	public LinearLayout getCloseLayout() {
		return closeLayout;
	}

}
