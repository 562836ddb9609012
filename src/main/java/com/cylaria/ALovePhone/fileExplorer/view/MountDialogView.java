/*
 * Inflates the mount chooser layout once and exposes its two clickable rows and their option
 * marks. Choosing which mode is marked, handling taps and mounting are all left to the caller.
 * getRootView gives the inflated root to place in a dialog.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;

/**
 * Mount mode chooser: read-only and read-write rows, each with its option mark.
 */
public class MountDialogView {

	private View view = null;
	private LinearLayout readView = null;
	private ImageView readOption = null;
	private LinearLayout rwView = null;
	private ImageView rwOption = null;

	public MountDialogView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_mount, null);
		// Each cast must match the element type in the layout, or building the view throws
		// ClassCastException.
		readView = (LinearLayout) view.findViewById(R.id.fileExplorer_mount_read);
		readOption = (ImageView) view.findViewById(R.id.fileExplorer_mount_read_option);
		rwView = (LinearLayout) view.findViewById(R.id.fileExplorer_mount_rw);
		rwOption = (ImageView) view.findViewById(R.id.fileExplorer_mount_rw_option);
	}

	public View getRootView() {
		return view;
	}

	public LinearLayout getReadView() {
		return readView;
	}

	public ImageView getReadOption() {
		return readOption;
	}

	public LinearLayout getRwView() {
		return rwView;
	}

	public ImageView getRwOption() {
		return rwOption;
	}
}
