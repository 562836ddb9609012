package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.app.Dialog;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.views.LinkingView;

/**
 * A spinner with a message, shown while the viewer loads the folder or deletes a file.
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(ImageViewer viewer, String message) {
		super(viewer, R.style.customDialog);
		LinkingView view = new LinkingView(viewer);
		view.getContentText().setText(message);
		setContentView(view.getView());
	}
}
