/*
 * Delivers an icon from ImageLoader to one row. It draws only when the url it receives equals the
 * icon view's current tag, so a row recycled for another app ignores a late result. A null bitmap
 * gets the default icon.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.graphics.Bitmap;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.necessary.NecessaryItemView;
import com.cylaria.ALovePhone.topApps.utils.BitmapCallback;

class BitmapLoadListener implements BitmapCallback {

    private final NecessaryItemView holder;
    
    BitmapLoadListener(NecessaryItemView holder) {
        this.holder = holder;
        
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if(url.equals(holder.getIcon().getTag())) {
            if(bitmap != null) {
                holder.getIcon().setImageBitmap(bitmap);
            } else {
                holder.getIcon().setImageResource(R.drawable.icon);
            }
        }
        
     
        
    }

}
