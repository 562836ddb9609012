/*
 * Reads memory, external storage, a second volume and the data partition on a background thread
 * into package-visible fields. StorageInfoHandler reads those fields after this thread posts its
 * single message. The thread also writes sdcardPath, internalSdcardPath and storageVolumes
 * straight into the activity for the file tiles and the handler. Memory and data reads fall back
 * to zero on failure, which updateStorageUsage shows as a full bar; a failed volume read falls
 * back to the primary external directory.
 */
package com.cylaria.ALovePhone;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cylaria.util.StorageUtils;
import com.cylaria.util.StorageVolumes;

import java.io.File;

class StorageInfoThread extends Thread {

	final Main_Extends activity;
	private final int messageWhat;
	private Handler handler;
	long memoryTotal = 0;
	long memoryAvail = 0;
	long dataTotal = 0;
	long dataFree = 0;
	long sdcardTotal = 0;
	long sdcardFree = 0;
	long internalSdcardTotal = 0;
	long internalSdcardFree = 0;

	StorageInfoThread(Main_Extends activity) {
		this.activity = activity;
		messageWhat = 7833601;
		// Built here, on the thread that constructs this object, so the handler binds to that
		// thread's looper rather than to this worker, which has none.
		handler = new StorageInfoHandler(this);
	}

	@Override
	public void run() {
		super.run();

		StorageUtils storageUtils = new StorageUtils();

		// Fills the activity's shared memoryInfo in place before availMem is read below.
		activity.activityManager.getMemoryInfo(activity.memoryInfo);
		try {
			// memoryTotal holds the total from readTotalMemory, which updateStorageUsage
			// takes as the memory total. Both values fall back to 0 on failure.
			this.memoryTotal = activity.memoryFreeDialog.readTotalMemory();
			this.memoryAvail = activity.memoryInfo.availMem;
		} catch (Exception e) {
			this.memoryTotal = 0;
			this.memoryAvail = 0;
		}

		try {
			if (Build.VERSION.SDK_INT >= 9) {
				activity.storageVolumes = new StorageVolumes(activity);
				// One mounted volume feeds the external figures through getExternalPath. With
				// more, volume 0 feeds the internal figures and every later volume overwrites the
				// external path and sizes, so the last one wins; with none, nothing is set.
				if (activity.storageVolumes.getMountedVolumes().size() == 1) {
					activity.sdcardPath = storageUtils.getExternalPath();
					this.sdcardTotal = storageUtils.getTotalSize(activity.sdcardPath);
					this.sdcardFree = storageUtils.getAvailableSize(activity.sdcardPath);
				} else {
					for (int i = 0; i < activity.storageVolumes.getMountedVolumes().size(); i++) {
						if (i == 0) {
							activity.internalSdcardPath = ((File) activity.storageVolumes.getMountedVolumes().get(i)).getPath();
							this.internalSdcardTotal = storageUtils.getTotalSize(activity.internalSdcardPath);
							this.internalSdcardFree = storageUtils.getAvailableSize(activity.internalSdcardPath);
						} else {
							activity.sdcardPath = ((File) activity.storageVolumes.getMountedVolumes().get(i)).getPath();
							this.sdcardTotal = storageUtils.getTotalSize(activity.sdcardPath);
							this.sdcardFree = storageUtils.getAvailableSize(activity.sdcardPath);
						}
					}
				}
			} else {
				// Below API 9 only the path is set, and both sizes stay 0.
				activity.sdcardPath = Environment.getExternalStorageDirectory().toString();
				this.sdcardTotal = 0;
				this.sdcardFree = 0;
			}
		} catch (Exception e1) {
			// A failed volume read falls back to the primary external directory, which is measured
			// only when mounted; the path is set either way.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				activity.sdcardPath = Environment.getExternalStorageDirectory().toString();
				this.sdcardTotal = storageUtils.getTotalSize(activity.sdcardPath);
				this.sdcardFree = storageUtils.getAvailableSize(activity.sdcardPath);
			} else {
				activity.sdcardPath = Environment.getExternalStorageDirectory().toString();
				this.sdcardTotal = 0;
				this.sdcardFree = 0;
			}
		}

		try {
			// A failure here zeroes both data figures, which shows as a full bar.
			String mDataDir = storageUtils.getDataPath();
			this.dataTotal = storageUtils.getTotalSize(mDataDir);
			this.dataFree = storageUtils.getAvailableSize(mDataDir);
		} catch (Exception e) {
			this.dataTotal = 0;
			this.dataFree = 0;
		}

		// Sent last, after every field is written, so the handler reads complete figures; its id
		// is the one case StorageInfoHandler handles.
		Message message = new Message();
		message.what = messageWhat;
		handler.sendMessage(message);
	}
}
