package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The viewer's gallery: one image per page. Taps and double taps go to GalleryGestureListener
 * (bars on/off, zoom), which works on imageView, the page shown now.
 */
public class ImageViewer_Gallery extends Gallery {
	public ImageViewer_ImageView imageView;
	private final GestureDetector gestures;

	public ImageViewer_Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GalleryGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getSelectedView() instanceof ImageViewer_ImageView)
			imageView = (ImageViewer_ImageView) getSelectedView();
		if (imageView != null)
			gestures.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
