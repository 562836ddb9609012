/*
 * Animates a zoom by re-posting itself to view.handler until the duration has elapsed, setting the
 * scale from elapsed time on each frame.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

class ZoomAnimation implements Runnable {
    final ImageViewer_ImageView view;
    
    private final float duration;
    private final long startTime;
    private final float startValue;
    private final float delta;
    private final float targetX;
    private final float targetY;
    
    ZoomAnimation(ImageViewer_ImageView view, float duration, long startTime,
            float startValue, float delta, float targetX, float targetY) {
        
        this.view = view;
        
        this.duration = duration;
        this.startTime = startTime;
        this.startValue = startValue;
        this.delta = delta;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public void run() {
        long now = System.currentTimeMillis();
        // Elapsed time is capped at duration, so the last frame lands exactly on startValue +
        // delta * duration.
        float currentMs = Math.min(duration, now - startTime);
        // delta is a change per millisecond. With start 1, delta 0.005 and duration 200, the scale
        // is 1.5 at 100 ms and 2.0 at the end.
        float target = startValue + delta * currentMs;
        view.zoomAt(target, targetX, targetY);
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
