/*
 * Inflates the kill-all result layout once and caches its root and the child views found in it, so
 * callers fetch them through getters instead of repeating lookups. The layout is inflated with no
 * parent, so whoever shows the root must attach it to a window or container.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * ProcessMgr view module.
 */
public class KillAllResultView {
	
	private View root = null;
	private TextView contentView = null;
	private LinearLayout layout = null;
	private TextView textView = null;
	
	public KillAllResultView(Context context) {
		
		root = LayoutInflater.from(context).inflate(R.layout.taskexplorer_killall_result, null);
		
		contentView = (TextView) root.findViewById(R.id.taskExplorer_kill_content);
		layout = (LinearLayout) root.findViewById(R.id.taskExplorer_kill_layout);
		textView = (TextView) root.findViewById(R.id.taskExplorer_kill_text);
		
	}

	public View getRootView() {
		return root;
	}

	public TextView getContentView() {
		return contentView;
	}

	public LinearLayout getLayout() {
		return layout;
	}

}
