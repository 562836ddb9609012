/*
 * Turns touch gestures on the gallery into viewer actions, reading and writing the static fields
 * of ViewerState. A double tap switches gallery.imageView between its minimum scale and
 * ViewerState.scale, zooming about the screen centre. A confirmed single tap with one finger shows
 * or hides the top and bottom bars together and records the new state in ViewerState.menuVisible.
 * Both handlers return true, so the gesture detector treats the event as handled.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;

// 手势监听器
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewer_Gallery gallery;
    
    GalleryGestureListener(ImageViewer_Gallery gallery) {
        super();

        this.gallery = gallery;
    }

    // 双击，放大缩小
    public boolean onDoubleTap(MotionEvent e) {
        // When not portrait, the two centre values are passed the other way round.
        if(ViewerState.portrait) {
            // Any scale above the minimum counts as zoomed in and returns to the minimum.
            // Otherwise the zoom-in target is whatever ViewerState.scale holds at tap time. On a
            // 1080-wide portrait screen the x centre passed is 540.
            if(gallery.imageView.getCurrentScale() > gallery.imageView.getMinScale()) {
                gallery.imageView.animateZoom(gallery.imageView.getMinScale(), ViewerState.screenWidth/2, ViewerState.screenHeight/2, 200f);
            } else {
                gallery.imageView.animateZoom(ViewerState.scale, ViewerState.screenWidth/2, ViewerState.screenHeight/2, 200f);
            }
        } else {
            if(gallery.imageView.getCurrentScale() > gallery.imageView.getMinScale()) {
                gallery.imageView.animateZoom(gallery.imageView.getMinScale(), ViewerState.screenHeight/2, ViewerState.screenWidth/2, 200f);
            } else {
                gallery.imageView.animateZoom(ViewerState.scale, ViewerState.screenHeight/2, ViewerState.screenWidth/2, 200f);
            }
        }
        return true;
    }
    
    // 单击事件
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        // Taps with more than one pointer do not change the bars.
        if(1 == e.getPointerCount()) {  // 单指操作
            if(ViewerState.menuVisible) {
                ImageViewer.getMainView().getTopBar().setVisibility(View.GONE);
                ImageViewer.getMainView().getBottomBar().setVisibility(View.GONE);
                ViewerState.menuVisible = false;
            } else {
                ImageViewer.getMainView().getTopBar().setVisibility(View.VISIBLE);
                ImageViewer.getMainView().getBottomBar().setVisibility(View.VISIBLE);
                ViewerState.menuVisible = true;
            }
        }

        // Returns true even for multi-pointer taps.
        return true;
    }
}
