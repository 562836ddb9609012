/*
 * Closes the loading dialog and refreshes the profile list when a background state update posts
 * message 1 to this handler; other messages are ignored.
 */
package com.cylaria.ALovePhone.profiles;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 适配器消息处理
 *
 */
class AdapterHandler extends Handler {
	final ProfilesAdapter adapter;

	AdapterHandler(ProfilesAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.loadingDialog.dismiss();
			adapter.notifyDataSetInvalidated();
			break;
		default:
			break;
		}
	}
}
