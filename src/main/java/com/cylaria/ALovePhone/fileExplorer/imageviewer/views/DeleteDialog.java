/*
 * Inflates the delete-confirmation layout, finds its message label, confirm and cancel buttons and
 * body, and sizes the body from the screen density and rotation during construction. Callers take
 * the root view and these parts through the getters to set text and attach handlers. Sizing runs
 * only once, so a later rotation needs a new instance.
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
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DeleteDialog {
	private Activity activity = null;
	private TextView cancelText;
	private LinearLayout cancelButton;
	private LinearLayout deletedLayout;
	private TextView messageText;
	private LinearLayout sureButton;
	private TextView sureText;
	private View view = null;

	public DeleteDialog(Context context) {
		this.activity = ((Activity) context);
		this.view = LayoutInflater.from(context).inflate(
				R.layout.imageviewer_delete, null);
		initViews();
		// Density is compared exactly with 0.75, 1.0 and 1.5, and each check reads the display
		// again; any other value, such as 2.0, skips setLayoutWidth and keeps the inflated size.
		if (getDisplayDensity(this.activity) == 0.75D) {
			setLayoutWidth(210, 130);
		} else if (getDisplayDensity(this.activity) == 1.0D) {
			setLayoutWidth(320, 170);
		} else if (getDisplayDensity(this.activity) == 1.5D) {
			setLayoutWidth(430, 255);
		}
	}

	private void initViews() {
		this.messageText = ((TextView) this.view
				.findViewById(R.id.imageviewer_deleted_text));
		this.sureText = ((TextView) this.view
				.findViewById(R.id.imageviewer_delete_sure_text));
		this.cancelText = ((TextView) this.view
				.findViewById(R.id.imageviewer_delete_cancel_text));
		this.sureButton = ((LinearLayout) this.view
				.findViewById(R.id.imageviewer_delete_sure));
		this.cancelButton = ((LinearLayout) this.view
				.findViewById(R.id.imageviewer_delete_cancel));
		this.deletedLayout = ((LinearLayout) this.view
				.findViewById(R.id.imageviewer_deleted));
	}

	public LinearLayout getCancelButton() {
		return this.cancelButton;
	}

	public LinearLayout getDeletedLayout() {
		return this.deletedLayout;
	}

	public float getDisplayDensity(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.density;
	}

	public TextView getMessageText() {
		return this.messageText;
	}

	public LinearLayout getSureButton() {
		return this.sureButton;
	}

	public View getView() {
		return this.view;
	}

	/**
	 * In rotation 0, deletedLayout fills its parent's width; in any other rotation its width
	 * becomes rotatedWidth in pixels, for example 320 at density 1.0, and its height is left as it
	 * was. The first branch casts to LinearLayout.LayoutParams, so deletedLayout must sit in a
	 * LinearLayout. The second argument is never read.
	 */
	public void setLayoutWidth(int rotatedWidth, int unusedHeight) {
		// In orientation 0 the layout fills the width and wraps its content
		if (this.activity.getWindowManager().getDefaultDisplay()
				.getOrientation() == Surface.ROTATION_0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getDeletedLayout()
					.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			getDeletedLayout().setLayoutParams(params);
			return;
		}
		ViewGroup.LayoutParams layoutParams = getDeletedLayout()
				.getLayoutParams();
		layoutParams.width = rotatedWidth;
		getDeletedLayout().setLayoutParams(layoutParams);
	}
}
