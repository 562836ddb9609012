package com.cylaria.ALovePhone.videoplayer;

import android.media.MediaPlayer;

/** Records how much of the stream is buffered, for getBufferPercentage. */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final Videoplayer_VideoView view;

	BufferingListener(Videoplayer_VideoView view) {
		this.view = view;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		view.bufferPercent = percent;
	}
}
