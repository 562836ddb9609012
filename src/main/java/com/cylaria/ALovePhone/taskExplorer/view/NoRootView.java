/*
 * Inflates the taskexplorer_noroot layout once and finds its sections by ID. It exposes the root
 * view and two of those sections through getters.
 */
package com.cylaria.ALovePhone.taskExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class NoRootView {
	private View rootView = null;
	private LinearLayout sureLayout = null;
	private TextView sureNameText = null;
	private LinearLayout promptLayout = null;
	public NoRootView(Context context) {
		// With a null parent, the XML root's layout attributes are not applied until the caller
		// adds rootView to a container.
		rootView = LayoutInflater.from(context).inflate(R.layout.taskexplorer_noroot, null);
		
		sureLayout = rootView.findViewById(R.id.taskExplorer_noroot_sure);
		sureNameText = rootView.findViewById(R.id.taskExplorer_noroot_sure_name);
		promptLayout = rootView.findViewById(R.id.taskExplorer_noroot_prompt);
	}

	public View getRootView() {
		return rootView;
	}

	public LinearLayout getSureLayout() {
		return sureLayout;
	}

	public LinearLayout getPromptLayout() {
		return promptLayout;
	}
	
}
