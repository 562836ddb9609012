/*
 * Carries uninstall progress from AppExplorer_Uninstall to its dialogs by message code. Codes 1
 * and 2 show and dismiss the result prompt, and 3 shows the progress dialog. Code 4 re-sorts
 * activity.apps with the sort type stored in AppExplorer_System, gives the result to the shared
 * adapter, refreshes it and closes the progress dialog. Other codes are ignored.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.os.Handler;
import android.os.Message;

public class UninstallHandler extends Handler {

    final AppExplorer_Uninstall activity;

    public UninstallHandler(AppExplorer_Uninstall activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Show uninstall finish dialog
                activity.promptDialog.showResultPrompt();
                break;
            case 2:
                // Close uninstall finish dialog
                activity.promptDialog.dismiss();
                break;
            case 3:
                activity.uninstallingDialog.showUninstalling();
                break;
            case 4:
                // The sorted list is set before notifyDataSetChanged so that the refresh reads the
                // new items.
                AppExplorer_System.getAdapter().setItems(
                        activity.sorter.sortBy(AppExplorer_System.getSortType(), activity.apps));
                AppExplorer_System.getAdapter().notifyDataSetChanged();
                activity.uninstallingDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
