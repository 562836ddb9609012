/*
 * Runs the player's timed UI work on the main thread, chosen by message code. Code 0 refreshes the
 * seek bar and the elapsed time and then reposts itself with no delay, 1 hides the controls, 2
 * refreshes the volume panel, and 3 and 4 show and hide the buffering view. Other classes post 1
 * with a 5 second delay to auto-hide the controls, and remove it while the user is interacting.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cylaria.ALovePhone.R;

class PlayerHandler extends Handler {

    final VideoPlayer player;

    PlayerHandler(VideoPlayer player) {

        super();
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 0:
                // The position arrives in milliseconds, which matches the seek bar max that the
                // prepared listener set from the duration in milliseconds.
                player.currentPosition = player.views.getVideoView().getCurrentPosition();
                // Skipped while the user drags the seek bar, so the tick does not move the thumb
                // under their finger.
                if (player.progressUpdating) {
                    player.views.getSeekBar().setProgress(player.currentPosition);
                }
                if (player.secondaryProgressEnabled) {
                    int bufferedPercent = player.views.getVideoView().getBufferPercentage();
                    // Scales the 0–100 buffer percentage to the seek bar range; for example, 40%
                    // of a 600000 ms max gives 240000.
                    player.views.getSeekBar().setSecondaryProgress(bufferedPercent * player.views.getSeekBar().getMax() / 100);
                } else {
                    player.views.getSeekBar().setSecondaryProgress(0);
                }
                // Cut to whole seconds in place so it can be compared with duration, which is also
                // kept in seconds; for example, 3725400 ms becomes 3725 and is shown as 01:02:05.
                player.currentPosition /= 1000;
                int currentMinute = player.currentPosition / 60;
                int currentHour = currentMinute / 60;
                int currentSecond = player.currentPosition % 60;
                currentMinute %= 60;
                player.views.getLeftTime().setText(String.format("%02d:%02d:%02d", currentHour, currentMinute, currentSecond));
                // The end of playback is found by equal whole seconds. The UI is then reset to the
                // start in a paused state, with the bars shown and the auto-hide cancelled.
                if (player.currentPosition == player.duration) {
                    player.currentPosition = 0;
                    player.views.getSeekBar().setProgress(0);
                    player.views.getLeftTime().setText("00:00:00");
                    player.views.getPlayIcon().setImageResource(R.drawable.icon_start);
                    player.handler.removeMessages(1);
                    player.views.getBottomBar().setVisibility(View.VISIBLE);
                    player.views.getTopBar().setVisibility(View.VISIBLE);
                    player.paused = true;
                }
                // A zero delay queues the next tick behind any pending messages, so the loop keeps
                // running from the first post in onPrepared.
                sendEmptyMessageDelayed(0, 0L);
                break;
            case 1:
                player.hideControls();
                break;
            case 2:
                player.updateVolumeUi();
                break;
            case 3:
                player.views.getBufferView().setVisibility(View.VISIBLE);
                break;
            case 4:
                player.views.getBufferView().setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
