package com.cylaria.ALovePhone.videoplayer;

import android.media.MediaPlayer;

/** A playback error: hides the controller and hands the error to the owner's error listener. */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final Videoplayer_VideoView view;

	VideoErrorListener(Videoplayer_VideoView view) {
		this.view = view;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (view.mediaController != null)
			view.mediaController.hide();
		if (view.errorListener != null)
			return view.errorListener.onError(mp, what, extra);
		return true;
	}
}
