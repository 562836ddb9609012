package com.cylaria.ALovePhone.videoplayer;

import android.media.MediaPlayer;

/**
 * The player is ready: marks the view prepared, takes the video size, applies a seek made before
 * (seekWhenReady), tells the owner's listener, then starts if a start was asked for before.
 */
class VideoPreparedHandler implements MediaPlayer.OnPreparedListener {
	final Videoplayer_VideoView view;

	VideoPreparedHandler(Videoplayer_VideoView view) {
		this.view = view;
	}

	public void onPrepared(MediaPlayer mp) {
		view.prepared = true;
		if (view.mediaController != null)
			view.mediaController.setEnabled(true);
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();
		if (view.videoWidth != 0 && view.videoHeight != 0)
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
		if (view.seekWhenReady != 0) {
			mp.seekTo(view.seekWhenReady);
			view.seekWhenReady = 0;
		}
		if (view.preparedCallback != null)
			view.preparedCallback.onPrepared(mp);
		if (view.startWhenPrepared) {
			view.start();
		}
	}
}
