/*
 * Handles a MSG_REFRESH message by writing the sizes of TaskExplorer's release, protect, enable
 * and disable lists into its four count labels and hiding the progress bar. RefreshThread posts
 * the message after loading the lists. The handler runs on the looper of the thread that built it,
 * TaskExplorer's onCreate, which lets it change views.
 */
package com.cylaria.ALovePhone.taskExplorer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class RefreshHandler extends Handler {
	final TaskExplorer owner;
	public final int MSG_REFRESH = 0;

	public RefreshHandler(TaskExplorer explorer) {
		super();
		owner = explorer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH:
			owner.views.getReleaseCount()
					.setText(Integer.toString(owner.releaseList.size()));
			owner.views.getProtectCount()
					.setText(Integer.toString(owner.protectList.size()));
			owner.views.getEnableCount()
					.setText(Integer.toString(owner.enableList.size()));
			owner.views.getDisableCount()
					.setText(Integer.toString(owner.disableList.size()));
			owner.views.getProgressBar().setVisibility(View.GONE);

			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
