/*
 * Inflates one process-list row and caches its child views, so a row can be created once and its
 * stored references reused each time data is bound to it. All lookups happen in the constructor
 * and the getters only return what was stored, so a view missing from the layout comes back as
 * null rather than failing later. The row has no parent at inflation and is meant to be handed to
 * a list or another container.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * ProcessMgr view module.
 */
public class ProcessItemView {
	
	private View root = null;
	private RelativeLayout header = null;
	private TextView headerText = null;
	private ImageView icon = null;
	private TextView appNameView = null;
	private TextView packNameView = null;
	private TextView memoryView = null;
	
	private Button protectedButton = null;
	private Button releaseButton = null;
	private ImageView buttonImage = null;
	private TextView buttonText = null;
	
	public ProcessItemView(Context context) {
		
		// With a null parent the root's XML layout params are not applied until a container adds
		// the view.
		root = LayoutInflater.from(context).inflate(R.layout.taskexplorer_item, null);
		
		header = (RelativeLayout) root.findViewById(R.id.taskExplorer_header);
		headerText = (TextView) root.findViewById(R.id.taskExplorer_header_text);		
		appNameView = (TextView) root.findViewById(R.id.taskExplorer_appname);
		packNameView = (TextView) root.findViewById(R.id.taskExplorer_packname);
		icon = (ImageView) root.findViewById(R.id.taskExplorer_icon);
		memoryView = (TextView) root.findViewById(R.id.taskExplorer_memory);
		
		// Both action buttons and the image and text pair are only looked up here; nothing in this
		// class sets their state, visibility or listeners, which is left to whoever binds the row.
		protectedButton = (Button) root.findViewById(R.id.taskExplorer_protected);
		releaseButton = (Button) root.findViewById(R.id.taskExplorer_release);
		buttonImage = (ImageView) root.findViewById(R.id.taskExplorer_button_image);
		buttonText = (TextView) root.findViewById(R.id.taskExplorer_button_text);
	}

	public Button getReleaseButton() {
		return releaseButton;
	}

	public Button getProtectedButton() {
		return protectedButton;
	}

	public TextView getMemoryView() {
		return memoryView;
	}

	public View getRootView() {
		return root;
	}

	public RelativeLayout getHeader() {
		return header;
	}

	public TextView getHeaderText() {
		return headerText;
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getAppNameView() {
		return appNameView;
	}

	public TextView getPackNameView() {
		return packNameView;
	}

	public ImageView getButtonImage() {
		return buttonImage;
	}

	public TextView getButtonText() {
		return buttonText;
	}
}
