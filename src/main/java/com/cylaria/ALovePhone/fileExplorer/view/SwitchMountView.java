/*
 * Inflates the mount-switch dialog and keeps its confirm and close containers together with their
 * labels. Only the two containers and the root view have getters, so callers attach the two
 * actions there and display getView.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Class:SwitchMountView
 *
 * Desc: mount对话框视图类。
 *
 */

public class SwitchMountView {

	private View view = null;

	private LinearLayout determine = null;
	private TextView determineName = null;

	private LinearLayout close = null;
	private TextView closeName = null;

	public SwitchMountView(Context context) {
		// With a null parent the root's layout_ attributes are not applied, so the dialog window
		// sizes the view.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_switch_mount, null);
		determine = (LinearLayout) view.findViewById(R.id.fileExplorer_switch_mount_determine);
		determineName = (TextView) view.findViewById(R.id.fileExplorer_switch_mount_determine_name);
		close = (LinearLayout) view.findViewById(R.id.fileExplorer_switch_mount_close);
		closeName = (TextView) view.findViewById(R.id.fileExplorer_switch_mount_close_name);
	}

	public View getView() {
		return view;
	}

	/**
	 * Returns the confirm container, which is the target for the listener; its label sits inside
	 * it.
	 */
	public LinearLayout getDetermine() {
		return determine;
	}

	public LinearLayout getClose() {
		return close;
	}

}
