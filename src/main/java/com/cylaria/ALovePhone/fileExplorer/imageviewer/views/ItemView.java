/*
 * Inflates the imageviewer_item layout with no parent and keeps the view, which nothing here
 * exposes.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cylaria.ALovePhone.R;

public class ItemView {
	private View view = null;

	public ItemView(Context context) {
		this.view = LayoutInflater.from(context).inflate(
				R.layout.imageviewer_item, null);
	}
}
