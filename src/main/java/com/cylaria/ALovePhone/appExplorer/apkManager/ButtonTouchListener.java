/*
 * Gives a button a pressed background on touch down and clears it on release or cancel. It returns
 * false so the button's own click listener still receives the gesture.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cylaria.ALovePhone.R;

public class ButtonTouchListener implements OnTouchListener {
    final ApkSectionAdapter adapter;
    
    public ButtonTouchListener(ApkSectionAdapter _adapter){
        adapter = _adapter;        
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL: {
                v.setBackgroundDrawable(null);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                v.setBackgroundResource(R.drawable.bt_delete); 
                break;
            }
            case MotionEvent.ACTION_UP: {                
                v.setBackgroundDrawable(null); 
                break;
            }
        }

        // Not consuming the event lets the install or delete click listener fire.
        return false;
    }
}
