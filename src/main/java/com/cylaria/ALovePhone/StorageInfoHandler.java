/*
 * Receives the message StorageInfoThread posts after its reads, sets the storage panel titles from
 * the number of mounted volumes, and passes the thread's figures to updateStorageUsage.
 * StorageInfoThread creates this handler in its constructor, which Main_Extends calls on the UI
 * thread. Messages therefore run on the main looper, where views may be changed.
 */
package com.cylaria.ALovePhone;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class StorageInfoHandler extends Handler {

	final StorageInfoThread storageThread;

	StorageInfoHandler(StorageInfoThread storageThread) {
		this.storageThread = storageThread;
	}

	@Override
	public void handleMessage(Message msg) {
		// 7833601 is the only id StorageInfoThread sends; other ids skip straight to the
		// superclass call.
		switch (msg.what) {
		case 7833601:
			if (Build.VERSION.SDK_INT >= 9) {
				try {
					// With one mounted volume, that volume is shown in the external panel titled
					// as internal, and the internal panel is hidden. With more, volume 0 titles
					// the internal panel and each later volume sets the same external title again.
					if (storageThread.activity.storageVolumes.getMountedVolumes().size() == 1) {
						storageThread.activity.layout.getSdcardTitle().setText(R.string.main_sdcard_internal);
						storageThread.activity.layout.getInternalSdcardLayout().setVisibility(View.GONE);
					} else {
						for (int i = 0; i < storageThread.activity.storageVolumes.getMountedVolumes().size(); i++) {
							if (i == 0) {
								storageThread.activity.layout.getInternalSdcardTitle().setText(R.string.main_sdcard_internal);
							} else {
								storageThread.activity.layout.getSdcardTitle().setText(R.string.main_sdcard_external);
							}
						}
					}
				} catch (Exception e) {
					// If storageVolumes is null or reading it throws, only the internal panel is
					// hidden and the titles stay as they were.
					storageThread.activity.layout.getInternalSdcardLayout().setVisibility(View.GONE);
				}
			} else {
				storageThread.activity.layout.getSdcardTitle().setText(R.string.main_sdcard_internal);
				storageThread.activity.layout.getInternalSdcardLayout().setVisibility(View.GONE);
			}

			// Runs after titles and visibility are settled; a throw inside this call is not caught
			// here.
			storageThread.activity.updateStorageUsage(
					storageThread.memoryTotal, storageThread.memoryAvail, 
					storageThread.dataTotal, storageThread.dataFree, 
					storageThread.sdcardTotal, storageThread.sdcardFree,
					storageThread.internalSdcardTotal, storageThread.internalSdcardFree);
			break;
		}
		super.handleMessage(msg);
	}
}
