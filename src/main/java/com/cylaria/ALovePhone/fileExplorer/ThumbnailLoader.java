/*
 * Loads thumbnails for the explorer's files in the background and refreshes the adapter in use as
 * they arrive. start hands run to a new thread, which walks the file list, decodes image and APK
 * files, and stores each bitmap on its ItemInfo. It also posts message 0 back to this handler.
 * handleMessage then notifies the list or grid adapter, whichever layout is current, on the thread
 * whose Looper the handler was created with.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.AppManager;
import com.cylaria.util.BitmapLoader;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ThumbnailLoader extends Handler implements Runnable{
	private final int messageCode = 0;
	
	private FileExplorer explorer = null;
	
	private ShellFileManager extensionHelper = null;
	
	public ThumbnailLoader (FileExplorer explorer) {
		this.explorer = explorer;
		this.extensionHelper = explorer.getFileScanner();
	}

	//解析照片
	private Bitmap decodeImage(File file) {
		Bitmap bitmap = null;
		
		// Read errors and running out of memory both yield null, so one bad file just stays
		// without a thumbnail instead of ending the loop.
		try {
			bitmap = new BitmapLoader().decodeSampled(file, 64, 64);
		} catch (IOException e) {
			bitmap = null;
		} catch (OutOfMemoryError e) {
			bitmap = null;
		}
		
		return bitmap;
	}
	
	//解析APK文件
	private Bitmap decodeApk (File file) {
		Bitmap icon = null;
		
		// Any failure while parsing the package, including a missing icon, yields null.
		try {
			AppManager appManager = new AppManager(explorer);
			icon = appManager.parseApkInfo(file).getIcon().getBitmap();
		} catch (Exception e) {
			icon = null;
		}
		
		return icon;
	}
	
	public void start() {
		new Thread(this).start();
	}
	
	public void handleMessage (Message msg) {
		switch (msg.what) {
		case messageCode:
			if (explorer.getPathManager().getLayout() == R.string.fileExplorer_layout_list) {
				explorer.getListAdapter().notifyDataSetChanged();
			}
			else {
				explorer.getGridAdapter().notifyDataSetChanged();
			}
			break;
		}

		super.handleMessage(msg);
	}

	@Override
	public void run() {
		int count = 0;
		for (ItemInfo item : (ArrayList<ItemInfo>) explorer.getFileList()) {
			String suffix = extensionHelper.extension(item.getCacheFile());
			Bitmap thumbnail = null;
			
			//图片或PNG
			if (suffix.equalsIgnoreCase(".png") || suffix.equalsIgnoreCase(".pcx") || suffix.equalsIgnoreCase(".svg") || suffix.equalsIgnoreCase(".psd")
					|| suffix.equalsIgnoreCase(".cdr") || suffix.equalsIgnoreCase(".pcd") || suffix.equalsIgnoreCase(".dxf") || suffix.equalsIgnoreCase(".eps")
					|| suffix.equalsIgnoreCase(".ai") || suffix.equalsIgnoreCase(".raw") || suffix.equalsIgnoreCase(".tga") || suffix.equalsIgnoreCase(".exif")
					|| suffix.equalsIgnoreCase(".jpeg") || suffix.equalsIgnoreCase(".jpg") || suffix.equalsIgnoreCase(".gif") || suffix.equalsIgnoreCase(".bmp")
					|| suffix.equalsIgnoreCase(".tiff")) {
				thumbnail = decodeImage(item.getCacheFile());
			}
			else if (suffix.equalsIgnoreCase(".apk")) {
				thumbnail = decodeApk(item.getCacheFile());
			}
			
			if (thumbnail != null) {
				//缓存图片
				item.setBitmap(thumbnail);
				
				// Refreshes in batches: the check passes when count was already 11, so every
				// twelfth thumbnail posts an update before the counter restarts at 0.
				if (count++ > 10) {
					this.sendEmptyMessage(messageCode);
					count = 0;
				}
			}
		}
		
		// A final refresh always follows the loop and covers any thumbnails added since the last
		// batch.
		this.sendEmptyMessage(messageCode);
	}
}
