/*
 * Listens on behalf of an AppExplorer_System screen for a broadcast with the action string
 * "ACTION_PACKAGE_REMOVE". It reads the removed package name from the "ACTION_PACKAGE_NAME" extra
 * and logs it with the current app list size. It also shows a long toast that uses the explorer as
 * the Context. Finally it sends an empty message with code 0 to a ReceiverHandler built around
 * this receiver.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

public class AppExplorer_System_Receiver extends BroadcastReceiver {
    AppExplorer_System explorer = null;
    public final int initialState = 0;

    Handler handler  = new ReceiverHandler(this);

    public AppExplorer_System_Receiver(AppExplorer_System explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if(intent.getAction().equals("ACTION_PACKAGE_REMOVE")) {
            String packageName = intent.getExtras().getString("ACTION_PACKAGE_NAME");
            System.out.println(explorer.getAppList().size()+"AppExplorer_System_Receiver.onReceive() >> "+packageName);
            Toast.makeText(explorer, packageName+" Uninstalled.", Toast.LENGTH_LONG).show();
            handler.sendEmptyMessage(0);
        }
    }
}
