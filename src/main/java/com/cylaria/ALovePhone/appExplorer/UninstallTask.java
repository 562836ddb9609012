package com.cylaria.ALovePhone.appExplorer;

import android.os.Handler;

/**
 * Runnable that calls activity.doUninstall() on whichever thread runs it.
 */
public class UninstallTask extends Handler implements Runnable {

    final AppExplorer_Uninstall activity;

    public UninstallTask(AppExplorer_Uninstall activity) {
        this.activity = activity;
    }

    public void run() {
        activity.doUninstall();
    }
}
