package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.widget.ImageView;

import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;

/**
 * One gallery page. Shows the bitmap fitted to the view (the minimum scale); zoomAt switches to a
 * matrix and scales about a point, animateZoom gets there in steps (ZoomAnimation). On layout it
 * sets ViewerState.scale, the scale a double tap zooms in to.
 */
public class ImageViewer_ImageView extends ImageView {
	public final Handler handler = new Handler();
	private final int imageWidth;
	private final int imageHeight;
	private final Matrix matrix = new Matrix();
	private float minScale = 1f;

	public ImageViewer_ImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (getWidth() > 0 && getHeight() > 0 && imageWidth > 0 && imageHeight > 0) {
			minScale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
			ViewerState.scale = Math.max(1f, minScale * 2);
		}
	}

	public float getMinScale() {
		return minScale;
	}

	public float getCurrentScale() {
		if (getScaleType() != ScaleType.MATRIX)
			return minScale;
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public void zoomAt(float scale, float x, float y) {
		if (getScaleType() != ScaleType.MATRIX || scale <= minScale) {
			matrix.setScale(minScale, minScale);
			matrix.postTranslate((getWidth() - imageWidth * minScale) / 2, (getHeight() - imageHeight * minScale) / 2);
			setScaleType(ScaleType.MATRIX);
		}
		if (scale > minScale) {
			float factor = scale / getCurrentScale();
			matrix.postScale(factor, factor, x, y);
		}
		setImageMatrix(matrix);
	}

	public void animateZoom(float scale, float x, float y, float duration) {
		float start = getCurrentScale();
		handler.post(new ZoomAnimation(this, duration, System.currentTimeMillis(), start, (scale - start) / duration, x, y));
	}
}
