/*
 * On a playback error, stops the video view, clears the title, turns off buffered-progress drawing
 * and shows the error overlay. Returning false reports the error to the media player as not
 * handled.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final VideoPlayer player;

	PlayerErrorListener(VideoPlayer player) {

		super();
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.views.getVideoView().stopPlayback();
		player.views.getContentName().setText("");
		player.secondaryProgressEnabled = false;
		player.errorOverlay.show();
		return false;
	}
}
