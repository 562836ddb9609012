package com.cylaria.ALovePhone.videoplayer;

import android.view.SurfaceHolder;

/**
 * The surface comes and goes with the window: when it exists the video is opened on it, when it
 * goes the player is released.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	final Videoplayer_VideoView view;

	SurfaceCallback(Videoplayer_VideoView view) {
		this.view = view;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		view.surfaceHolder = holder;
		view.openVideo();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		view.layoutWidth = width;
		view.layoutHeight = height;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		view.surfaceHolder = null;
		if (view.mediaController != null)
			view.mediaController.hide();
		if (view.mediaPlayer != null) {
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
	}
}
