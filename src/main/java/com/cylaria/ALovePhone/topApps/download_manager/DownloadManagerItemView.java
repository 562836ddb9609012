/*
 * Inflates the item-row layout once and caches its child views, found by id, so callers can fill
 * in and toggle parts of a row without searching the tree again. The constructor does all the
 * lookups, and each getter then returns the same cached reference for the life of the object. The
 * root from getView has no parent until a caller adds it somewhere.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadManagerItemView {
	
	private View view = null;
	private ImageView icon = null;
	private TextView name = null;
	private RelativeLayout content1 = null;
	private TextView version = null;
	private TextView size = null;
	private RelativeLayout content2 = null;
	private ProgressBar progressBar = null;
	private TextView progress = null;
	private LinearLayout operation = null;
	private ImageView operationIcon = null;
	private TextView operationText = null;

	public DownloadManagerItemView(Context context) {
		super();
		// With a null root the layout's own top view is returned unattached, and its layout_
		// attributes are dropped because there is no parent to build layout params from.
		view = LayoutInflater.from(context).inflate(R.layout.download_manager_item, null);
		// Each cast must match the element type declared in the layout, or construction fails with
		// ClassCastException; an id absent from the layout leaves that field null.
		icon = (ImageView)view.findViewById(R.id.download_manager_item_icon);
		name = (TextView)view.findViewById(R.id.download_manager_item_name);
		content1 = (RelativeLayout)view.findViewById(R.id.download_manager_item_content1);
		version = (TextView)view.findViewById(R.id.download_manager_item_version);
		size = (TextView)view.findViewById(R.id.download_manager_item_size);
		content2 = (RelativeLayout)view.findViewById(R.id.download_manager_item_content2);
		// This id lacks the item prefix the others use, but findViewById only searches this
		// inflated tree, so the same id in other layouts does not interfere.
		progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
		progress = (TextView)view.findViewById(R.id.download_manager_item_progress);
		operation = (LinearLayout)view.findViewById(R.id.download_manager_item_operation);
		operationIcon = (ImageView)view.findViewById(R.id.download_manager_item_operation_icon);
		operationText = (TextView)view.findViewById(R.id.download_manager_item_operation_text);
	}

	public View getView() {
		return view;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getName() {
		return name;
	}

	public RelativeLayout getContent1() {
		return content1;
	}

	public TextView getVersion() {
		return version;
	}

	public TextView getSize() {
		return size;
	}

	public RelativeLayout getContent2() {
		return content2;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getProgress() {
		return progress;
	}

	public LinearLayout getOperation() {
		return operation;
	}

	public ImageView getOperationIcon() {
		return operationIcon;
	}

	public TextView getOperationText() {
		return operationText;
	}
}
