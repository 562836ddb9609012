/*
 * Records every received broadcast as a package removal on the owning explorer, whatever the
 * intent's action, by storing its data string and clearing addedPackage.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 记录接收到的广播数据.
 */
class PackageChangeReceiver2 extends BroadcastReceiver {
	final AppExplorer_User owner;
	PackageChangeReceiver2(AppExplorer_User userExplorer) {
		owner = userExplorer;
	}

	@Override
	public void onReceive(Context receiverContext, Intent receivedIntent) {
		owner.removedPackage = receivedIntent.getDataString();
		owner.addedPackage = null;
	}

}
