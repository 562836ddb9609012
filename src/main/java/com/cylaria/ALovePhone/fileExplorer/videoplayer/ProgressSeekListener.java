/*
 * Lets the user scrub the main seek bar. During a drag it stops the handler from moving the thumb,
 * shows the target time and cancels the auto-hide. On release it seeks the video and restores
 * both.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.view.View;
import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayer player;

    ProgressSeekListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is in milliseconds, like the seek bar max; for example, 3725000 is shown as
            // 01:02:05.
            player.seekPosition = progress;
            int second = progress / 1000;
            int minute = second / 60;
            int hour = minute / 60;
            second %= 60;
            minute %= 60;
            player.views.getPositionText().setText(String.format("%02d:%02d:%02d", hour, minute, second));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.views.getPositionView().setVisibility(View.VISIBLE);
        player.views.getBrightnessView().setVisibility(View.GONE);
        player.views.getVolumeView().setVisibility(View.GONE);
        player.progressUpdating = false;
        player.handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // seekPosition is written only by user changes, so it holds the last position the user
        // dragged to.
        player.views.getVideoView().seekTo(player.seekPosition);
        player.progressUpdating = true;
        player.views.getPositionView().setVisibility(View.GONE);
        player.handler.sendEmptyMessageDelayed(1, 5000L);
    }
}
