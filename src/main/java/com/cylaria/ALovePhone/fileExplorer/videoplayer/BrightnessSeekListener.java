/*
 * Applies the brightness slider to this activity's window only. While the slider is dragged it
 * holds back the auto-hide (message 1 on the player's handler), and on release it restarts a 5
 * second countdown.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayer player;

    BrightnessSeekListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            player.brightness = progress;
            WindowManager.LayoutParams params = player.getWindow().getAttributes();
            // Maps progress onto the 0–1 window brightness scale with a +1 offset, so progress 0
            // gives 0.01 rather than 0, and 49 gives 0.5.
            params.screenBrightness = (progress + 1) / 100.0F;
            player.getWindow().setAttributes(params);
            player.views.getBrightnessSeekBar().setProgress(player.brightness);
            player.views.getBrightnessText().setText(progress+ "%");
        }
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
