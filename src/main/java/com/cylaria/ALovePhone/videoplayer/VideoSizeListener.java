package com.cylaria.ALovePhone.videoplayer;

import android.media.MediaPlayer;

/** Keeps the view's video size in step with the player and sizes the surface to it. */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final Videoplayer_VideoView view;

	VideoSizeListener(Videoplayer_VideoView view) {
		this.view = view;
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();
		if (view.videoWidth != 0 && view.videoHeight != 0)
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
	}
}
