/*
 * Inflates one row of the uninstall choice list and caches its icon and its name, version, package
 * and size texts, so a caller fills the row through the getters and adds getRootView() to the
 * list.
 */
package com.cylaria.ALovePhone.appExplorer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class UninstallChoiceItemView {

	private View rootView = null;
	private ImageView iconImage = null;
	private TextView appNameText = null;
	private TextView versionText = null;
	private TextView packageNameText = null;
	private TextView sizeText = null;

	/**
	 * Inflated without a parent. All five lookups happen here once, and each id must exist with
	 * the cast type.
	 */
	public UninstallChoiceItemView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.appexplorer_uninstall_choice_item,
				null);

		iconImage = (ImageView) rootView
				.findViewById(R.id.appexplorer_uninstall_choice_icon);
		appNameText = (TextView) rootView
				.findViewById(R.id.appexplorer_uninstall_choice_appname);
		versionText = (TextView) rootView
				.findViewById(R.id.appexplorer_uninstall_choice_versionname);
		packageNameText = (TextView) rootView
				.findViewById(R.id.appexplorer_uninstall_choice_packagename);
		sizeText = (TextView) rootView
				.findViewById(R.id.appexplorer_uninstall_choice_size);
	}

	/**
	 * Returns the same detached root on every call. Adding it to a second parent while it already
	 * has one throws IllegalStateException.
	 */
	public View getRootView() {
		return rootView;
	}

	public ImageView getIconImage() {
		return iconImage;
	}

	public TextView getAppNameText() {
		return appNameText;
	}

	public TextView getVersionText() {
		return versionText;
	}

	public TextView getPackageNameText() {
		return packageNameText;
	}

	public TextView getSizeText() {
		return sizeText;
	}
}
