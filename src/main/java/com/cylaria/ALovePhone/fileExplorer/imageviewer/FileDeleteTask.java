package com.cylaria.ALovePhone.fileExplorer.imageviewer;

/**
 * Started by DeleteConfirmDialog off the main thread; hands the deletion of the shown image and
 * the gallery update (DeleteFileTask) to the main thread.
 */
class FileDeleteTask implements Runnable {
	final DeleteConfirmDialog dialog;

	FileDeleteTask(DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.handler.post(new DeleteFileTask(this, dialog.photoItem.getFile()));
	}
}
