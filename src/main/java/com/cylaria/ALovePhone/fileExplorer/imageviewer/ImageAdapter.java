/*
 * Supplies the gallery with one zoomable image view per path in items, decoding each bitmap when
 * its position is requested. getView takes the file size from ViewerState.cache at the same
 * position to choose a sampling factor. It then decodes the file and wraps the result in an
 * ImageViewer_ImageView sized to the decoded bitmap. If decoding runs out of memory, or the bitmap
 * is null, a placeholder drawable is shown instead. Items and ViewerState.cache must therefore
 * stay index-aligned, as DeleteFileTask keeps them.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ImageInfo;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.views.ItemView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    
    private Activity activity;
    
    private List items;
    
    private ItemView holder = null;
    
    private int position = 0;

    public ImageAdapter(Context context, List items) {
        this.context = context;
        this.activity = (Activity) context;
        this.items = items;
    }


    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        // Returns the position itself, not the path stored in items.
        return position;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        // Each view build resets the shared zoom target used by the double-tap handler.
        ViewerState.scale = 0;
        
        if (convertView == null) {
            holder = new ItemView(this.context);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        
        this.position = position;
        
        BitmapFactory.Options option = new BitmapFactory.Options();
        // A bounds-only decode fills the size fields without allocating pixels. The flag is turned
        // off again so the next decode returns a real bitmap.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) items.get(position), option);
        option.inJustDecodeBounds = false;
        
        // Assumes the cache entry at this position is an ImageInfo; a missing entry throws before
        // the try block.
        long fileSize = ((ImageInfo) ViewerState.cache.get(position)).getSize();

        // 按文件大小选择采样率
        if(fileSize > 1048576L) {
            option.inSampleSize = 4;
        } else if(fileSize > 716800L) {
            option.inSampleSize = 3;
        } else if(fileSize > 307200L) {
            option.inSampleSize = 2;
        } else {
            option.inSampleSize = 1;
        }
        
        ImageViewer_ImageView imageView = null;
        try {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded. The getWidth
            // call then throws NullPointerException, which the catch handles.
            final Bitmap bitmap = BitmapFactory.decodeFile((String) items.get(position), option);
            imageView = new ImageViewer_ImageView(
                        context,
                        bitmap.getWidth(), 
                        bitmap.getHeight()
            );
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            imageView.setImageBitmap(bitmap);
        } catch (OutOfMemoryError | NullPointerException e) {
            e.printStackTrace();
            // The placeholder view is built exactly like the normal one, so the gallery layout is
            // the same either way.
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_none);
            imageView = new ImageViewer_ImageView(
                        context,
                        bitmap.getWidth(), 
                        bitmap.getHeight()
            );
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            imageView.setImageBitmap(bitmap);
        }
        
        if(imageView == null) {
            activity.finish();
        } else {
            // A freshly built view replaces any recycled convertView.
            convertView = imageView;
        }

        return convertView;
    }

}
