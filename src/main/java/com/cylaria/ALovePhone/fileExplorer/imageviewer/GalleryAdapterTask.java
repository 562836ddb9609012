package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;

/**
 * Runs on the main thread: puts the adapter on the gallery, selects the opened image and closes
 * the loading dialog.
 */
class GalleryAdapterTask implements Runnable {
	private final ImageViewer viewer;
	private final BaseAdapter adapter;

	GalleryAdapterTask(ImageViewer viewer, BaseAdapter adapter) {
		this.viewer = viewer;
		this.adapter = adapter;
	}

	public void run() {
		ImageViewer.getMainView().getGallery().setAdapter(adapter);
		ImageViewer.getMainView().getGallery().setSelection(ViewerState.currentIndex);
		viewer.loadingDialog.dismiss();
	}
}
