package com.cylaria.ALovePhone.appExplorer;

import android.os.Handler;
import android.os.Message;

/**
 * Runs uninstall UI steps on the thread that created it. Messages 1 to 4 are handled, and any
 * other value is ignored.
 */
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
                // Message 3 shows the progress dialog while the files are removed.
                activity.progressDialog.showUninstalling();
                break;
            case 4:
                // Message 4 re-sorts with the stored sort mode before notifying the list, then
                // hides the progress dialog.
                AppExplorer_System.getListAdapter().setItems(
                        activity.sorter.sort(AppExplorer_System.getSortMode(), activity.installedApps));
                AppExplorer_System.getListAdapter().notifyDataSetChanged();
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
