package com.cylaria.ALovePhone.videoplayer;

import android.media.MediaPlayer;

/** End of the video: hides the controller and tells the owner's completion listener, if any. */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final Videoplayer_VideoView view;

	VideoCompletionListener(Videoplayer_VideoView view) {
		this.view = view;
	}

	public void onCompletion(MediaPlayer mp) {
		if (view.mediaController != null)
			view.mediaController.hide();
		if (view.completionListener != null)
			view.completionListener.onCompletion(mp);
	}
}
