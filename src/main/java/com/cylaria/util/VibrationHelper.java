/*
 * Gets the vibrator service from the stored context on each call and runs one fixed pattern.
 */
package com.cylaria.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Plays a short vibration pattern
 *
 */
public class VibrationHelper {
    
    private Context context=null;
    
    public VibrationHelper(Context context){
        this.context=context;
    }
    
    public void vibrate2(){
        Vibrator vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Values are milliseconds: wait 10, vibrate 16, pause 8, vibrate 5.
        long[] pattern = { 10, 16, 8, 5 };  
        vibrator.vibrate(pattern, -1);          // -1: play the pattern once
    }
}
