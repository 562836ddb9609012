/*
 * Applies every volume slider change to the music stream, including changes made in code, then
 * reads the stream back into the slider and its text. Dragging cancels the auto-hide, and release
 * restarts a 5 second one.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayer player;

    VolumeSeekListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flag 0 shows no system volume UI; audioManager must already have been set by
        // updateVolumeUi or restoreState.
        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        player.currentVolume = progress;
        player.updateVolumeUi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.handler.sendEmptyMessageDelayed(1, 5000L);
    }
}
