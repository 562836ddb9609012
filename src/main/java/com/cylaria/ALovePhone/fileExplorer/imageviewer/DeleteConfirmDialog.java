/*
 * Confirmation dialog whose touch handling either dismisses it or starts the deletion.
 * FileDeleteTask reaches back into the package-private fields below to find the image and the
 * handler.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.app.Dialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ImageInfo;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.views.DeleteDialog;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.views.MainView;

/**
 * Asks before deleting the image shown now; shown as soon as it is built. "Delete" shows the
 * loading dialog and runs FileDeleteTask, which deletes the file and moves the gallery on.
 */
public class DeleteConfirmDialog extends Dialog implements View.OnTouchListener {
	/**
	 * Created on the thread that builds the dialog; FileDeleteTask posts back through it, so the
	 * delete step runs on that thread.
	 */
	final Handler handler = new Handler();
	final ImageAdapter listener;
	final MainView imageSource;
	/**
	 * Taken once at construction, so a later change to ViewerState.currentIndex does not change
	 * which image gets deleted.
	 */
	ImageInfo photoItem;
	LoadingDialog loadingDialog;
	private final ImageViewer viewer;
	private final DeleteDialog content;

	public DeleteConfirmDialog(ImageViewer viewer, ImageAdapter adapter, MainView mainView) {
		super(viewer, R.style.customDialog);
		this.viewer = viewer;
		this.listener = adapter;
		this.imageSource = mainView;
		photoItem = (ImageInfo) ViewerState.cache.get(ViewerState.currentIndex);
		content = new DeleteDialog(viewer);
		content.getMessageText().setText(viewer.getString(R.string.imageviewer_delete_message, photoItem.getName()));
		setContentView(content.getView());
		// The dialog is shown before the button listeners are attached, which all happens inside
		// the constructor.
		show();
		content.getSureButton().setOnTouchListener(this);
		content.getCancelButton().setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Either button shows the pressed background on DOWN; on UP it clears it and dismisses,
		// and only the Delete button then goes on to delete.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundDrawable(null);
			dismiss();
			if (v.getId() == R.id.imageviewer_delete_sure) {
				loadingDialog = new LoadingDialog(viewer, viewer.getString(R.string.imageviewer_deleting));
				loadingDialog.show();
				// The new thread only posts the real work back through handler.
				new Thread(new FileDeleteTask(this)).start();
			}
			break;
		}
		// Consuming DOWN keeps the UP event coming to this listener.
		return true;
	}
}
