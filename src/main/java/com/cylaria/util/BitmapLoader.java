package com.cylaria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {

	/**
	 * # Computing the scale down factor 
	 * # normally used to scale down images for user in a gallery like image view 
	 */
	private int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels){
		int initialSize;
		double w = options.outWidth;
		double h = options.outHeight;
		// This is the factor that brings w*h under maxNumOfPixels: 4000x3000 with 1000000 gives
		// ceil(sqrt(12)) = 4. A value of -1 disables either limit.
		initialSize = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w*h/maxNumOfPixels));
		int roundedSize = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w/minSideLength), Math.floor(h/minSideLength));
		if(roundedSize>=initialSize){
			if((maxNumOfPixels == -1) && (minSideLength == -1)) return 1;
			else if(minSideLength!=-1) return roundedSize;
		}
		return initialSize;
	}
	
	/**
	 * # normally used to generate a power of 2 scale down factor based on image dimensions
	 * # (a multiple of 8 for factors above 8)
	 */
	public int roundToPowerOfTwo(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels){
		int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
		int powOf2;
		// Up to 8 the factor rounds up to a power of two (3 gives 4, 5 gives 8). Above 8 it rounds
		// up to a multiple of 8 (9 gives 16).
		if(initialSize<=8){
			powOf2 = 1;
			while(powOf2 < initialSize) powOf2 <<= 1;
		}else{
			powOf2 = ((initialSize + 7) / 8) * 8;
		}
		return powOf2;
	}

	/**
	 * # scale an image bitmap to the given width and height, result can either scale up
	 * # or down
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Separate x and y factors mean the result takes the requested aspect ratio, not the
		// source's. The true argument turns on filtering.
		float scaleWidth = ((float) width) / w;
		float scaleHeight = ((float) height) / h;

		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
	
	/**
	 * # decode and return a scaled down image based on the source preferred Width
	 * # and Height
	 */
	public Bitmap decodeSampled(File target, int preferredWidth, int preferredHeight) throws IOException{
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		BufferedInputStream buffer = new BufferedInputStream(new FileInputStream(target));
		
        opts.inDither = true;                     //Enable dithering
        opts.inPurgeable = true;                  //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        opts.inInputShareable = true;             //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        opts.inJustDecodeBounds = true;           //If set to true, the decoder will return null (no bitmap), but the out... fields will still be set, allowing the caller to query the bitmap without having to allocate the memory for its pixels.
        opts.inSampleSize = 1;

        BitmapFactory.decodeStream(buffer, null, opts);
        // Only the pixel budget preferredWidth*preferredHeight limits the sample size.
        int scale = roundToPowerOfTwo(opts, -1, preferredWidth * preferredHeight);
        buffer.close();
        // The bounds pass consumed the first stream, so the real decode needs a fresh one.
        buffer = new BufferedInputStream(new FileInputStream(target));
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;

		Bitmap bitmap = BitmapFactory.decodeStream(buffer, null, opts);
		buffer.close();
		return bitmap;
	}
	
}
