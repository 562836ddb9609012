/*
 * Toggles the top and bottom bars on a confirmed single tap, and restarts the 5 second auto-hide
 * in either branch.
 */
package com.cylaria.ALovePhone.fileExplorer.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final VideoPlayer player;

    TapGestureListener(VideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The visibility check is needed because message 1 hides the bars without clearing
        // controlsVisible. After an auto-hide the flag is still true but the bar is gone, so the
        // tap takes the show branch.
        if (player.controlsVisible && player.views.getTopBar().getVisibility() == View.VISIBLE) {
            player.views.getTopBar().setVisibility(View.GONE);
            player.views.getBottomBar().setVisibility(View.GONE);
            player.views.getBrightnessView().setVisibility(View.GONE);
            player.views.getVolumeView().setVisibility(View.GONE);
            player.controlsVisible = false;
            player.scheduleHide();
        } else {
            player.views.getTopBar().setVisibility(View.VISIBLE);
            player.views.getBottomBar().setVisibility(View.VISIBLE);
            player.controlsVisible = true;
            player.scheduleHide();
        }
        return true;
    }
}
