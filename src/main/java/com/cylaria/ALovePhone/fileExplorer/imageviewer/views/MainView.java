/*
 * Inflates the image viewer's main screen and finds, once, its gallery, top and bottom bars, title
 * label and the back, delete, share, set-as and property buttons. It has no behavior of its own:
 * other code reads these views through the getters to wire up their actions, and gets the inflated
 * tree from getRootView.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.ImageViewer_Gallery;

public class MainView {
	private LinearLayout backButton;
	private RelativeLayout bottomBar;
	private LinearLayout deleteButton;
	private ImageViewer_Gallery gallery;
	private TextView imageTitleText;
	private LinearLayout propertyButton;
	private View rootView = null;
	private LinearLayout setAsButton;
	private LinearLayout shareButton;
	private LinearLayout topBar;

	/**
	 * The layout is inflated with no parent, so the caller must attach the root view. initViews
	 * runs right away, so the getters return whatever the lookups found.
	 */
	public MainView(Context context) {
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.imageviewer_main, null);
		initViews();
	}

	/**
	 * Each lookup is cast to the widget type the layout must declare under that id. A mismatched
	 * type throws ClassCastException during construction, and a missing id leaves the field null.
	 */
	private void initViews() {
		this.gallery = ((ImageViewer_Gallery) this.rootView
				.findViewById(R.id.imageviewer_gallery));
		this.backButton = ((LinearLayout) this.rootView
				.findViewById(R.id.imageviewer_back));
		this.bottomBar = ((RelativeLayout) this.rootView
				.findViewById(R.id.imageviewer_bottom));
		this.topBar = ((LinearLayout) this.rootView
				.findViewById(R.id.imageviewer_top));
		this.deleteButton = ((LinearLayout) this.rootView
				.findViewById(R.id.imageviewer_delete));
		this.shareButton = ((LinearLayout) this.rootView
				.findViewById(R.id.imageviewer_share));
		this.setAsButton = ((LinearLayout) this.rootView
				.findViewById(R.id.imageviewer_set_as));
		this.propertyButton = ((LinearLayout) this.rootView
				.findViewById(R.id.imageviewer_property));
		this.imageTitleText = ((TextView) this.rootView
				.findViewById(R.id.imageviewer_image_title_text));
	}

	public LinearLayout getBackButton() {
		return this.backButton;
	}

	public RelativeLayout getBottomBar() {
		return this.bottomBar;
	}

	public LinearLayout getDeleteButton() {
		return this.deleteButton;
	}

	public ImageViewer_Gallery getGallery() {
		return this.gallery;
	}

	public TextView getImageTitleText() {
		return this.imageTitleText;
	}

	public LinearLayout getPropertyButton() {
		return this.propertyButton;
	}

	public View getRootView() {
		return this.rootView;
	}

	public LinearLayout getSetAsButton() {
		return this.setAsButton;
	}

	public LinearLayout getShareButton() {
		return this.shareButton;
	}

	public LinearLayout getTopBar() {
		return this.topBar;
	}
}
