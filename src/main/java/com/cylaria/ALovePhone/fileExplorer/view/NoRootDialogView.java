/*
 * Inflates the no-root notice layout and keeps its root and its single button. The caller attaches
 * the root to a dialog and gives the button the listener that closes it, because this class sets
 * none.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;

/**
 * Tells the user the operation needs root, with one button that closes it.
 */
public class NoRootDialogView {

	private View view = null;
	private LinearLayout sureButton = null;

	public NoRootDialogView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_noroot, null);
		sureButton = (LinearLayout) view.findViewById(R.id.fileExplorer_noroot_sure);
	}

	public View getRootView() {
		return view;
	}

	public LinearLayout getSureButton() {
		return sureButton;
	}
}
