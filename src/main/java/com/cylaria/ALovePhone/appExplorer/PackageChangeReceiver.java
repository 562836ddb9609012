/*
 * On any broadcast it receives, stores the intent's data string as the user screen's addedPackage
 * and clears removedPackage, without checking the intent's action.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {

    final AppExplorer_User user;

    PackageChangeReceiver(AppExplorer_User user) {
        this.user = user;
    }

    public void onReceive(Context context, Intent intent) {
        user.addedPackage = intent.getDataString();
        user.removedPackage = null;
    }
}
