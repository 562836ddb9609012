/*
 * Inflates the image-property layout and finds the name, path, modified-time, size and resolution
 * labels, the scroll view around them and the confirm button. It then sets the scroll view's
 * height from the screen density and rotation. Callers fill the labels and handle confirm through
 * the getters; confirmText is looked up but has no getter. Sizing happens once, in the
 * constructor.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer.views;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class PropertyDialog {
	private Activity activity;
	private LinearLayout confirmButton;
	private TextView confirmText;
	private TextView imageNameText;
	private TextView modifyTimeText;
	private TextView pathText;
	private TextView resolutionText;
	private ScrollView scrollView;
	private TextView sizeText;
	private View view;

	public PropertyDialog(Context context) {
		this.activity = ((Activity) context);
		this.view = LayoutInflater.from(context).inflate(
				R.layout.imageviewer_property, null);
		initViews();
		// Only exact matches count: density 1.5 gives 420 pixels in rotation 0 and 285 otherwise.
		// Densities other than 0.75, 1.0 and 1.5 keep the layout's own height.
		if (getDisplayDensity(this.activity) == 0.75D) {
			setLayoutHeight(210, 130);
		} else if (getDisplayDensity(this.activity) == 1.0D) {
			setLayoutHeight(274, 188);
		} else if (getDisplayDensity(this.activity) == 1.5D) {
			setLayoutHeight(420, 285);
		}
	}

	private void initViews() {
		this.imageNameText = ((TextView) this.view
				.findViewById(R.id.imageviewer_image_name_text));
		this.scrollView = ((ScrollView) this.view
				.findViewById(R.id.imageviewer_scrollview));
		this.pathText = ((TextView) this.view
				.findViewById(R.id.imageviewer_image_path));
		this.modifyTimeText = ((TextView) this.view
				.findViewById(R.id.imageviewer_image_modify_time));
		this.sizeText = ((TextView) this.view
				.findViewById(R.id.imageviewer_image_size));
		this.resolutionText = ((TextView) this.view
				.findViewById(R.id.imageviewer_image_resolution));
		this.confirmButton = ((LinearLayout) this.view
				.findViewById(R.id.imageviewer_property_confirm));
		this.confirmText = ((TextView) this.view
				.findViewById(R.id.imageviewer_property_confirm_text));
	}

	public LinearLayout getConfirmButton() {
		return this.confirmButton;
	}

	public float getDisplayDensity(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.density;
	}

	public TextView getImageNameText() {
		return this.imageNameText;
	}

	public TextView getModifyTimeText() {
		return this.modifyTimeText;
	}

	public TextView getPathText() {
		return this.pathText;
	}

	public TextView getResolutionText() {
		return this.resolutionText;
	}

	public ScrollView getScrollView() {
		return this.scrollView;
	}

	public TextView getSizeText() {
		return this.sizeText;
	}

	public View getView() {
		return this.view;
	}

	/**
	 * Heights are raw pixels set on the scroll view's layout params, and content taller than that
	 * scrolls. The rotation-0 branch casts to LinearLayout.LayoutParams, so the scroll view's
	 * parent must be a LinearLayout. The other branch uses the generic params type.
	 */
	public void setLayoutHeight(int defaultHeight, int rotatedHeight) {
		// The first height applies in orientation 0, the second otherwise
		if (this.activity.getWindowManager().getDefaultDisplay()
				.getOrientation() == Surface.ROTATION_0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getScrollView()
					.getLayoutParams();
			params.height = defaultHeight;
			getScrollView().setLayoutParams(params);
			return;
		}
		ViewGroup.LayoutParams layoutParams = getScrollView()
				.getLayoutParams();
		layoutParams.height = rotatedHeight;
		getScrollView().setLayoutParams(layoutParams);
	}
}
