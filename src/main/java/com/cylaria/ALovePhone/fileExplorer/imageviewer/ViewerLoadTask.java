package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;

import java.util.List;

/**
 * Posted by ImageViewer.onCreate: loads the folder's images and hands the gallery its adapter.
 */
class ViewerLoadTask implements Runnable {
	private final ImageViewer viewer;

	ViewerLoadTask(ImageViewer viewer) {
		this.viewer = viewer;
	}

	public void run() {
		viewer.loadingDialog.show();
		List images = viewer.loadImages(viewer.folderPath);
		if (images == null)
			return;
		ViewerState.images = images;
		viewer.adapter = new ImageAdapter(viewer, images);
		viewer.updateGallery(viewer.adapter);
	}
}
