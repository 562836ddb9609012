/*
 * Runs the uninstall for UninstallConfirmDialog on a background thread. It signals start through
 * the dialog's handler. For each selected app it subtracts the app's size from the running total,
 * deletes its files and drops every allApps entry with the same version name. It then removes the
 * selected apps from the adapter's selection, installs the re-sorted allApps in the shared
 * adapter, stores the new total and signals completion.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.os.Handler;

import com.cylaria.ALovePhone.common.process.AppInfo;

import java.util.ArrayList;

public class UninstallWorker extends Handler implements Runnable {

    final UninstallConfirmDialog dialog;

    public UninstallWorker(UninstallConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        dialog.handler.sendEmptyMessage(1);
        dialog.availableSize = dialog.explorer.getLoadThread().getSizeThread().getTotalSize();
        for (AppInfo selectedApp : (ArrayList<AppInfo>) dialog.selectedApps) {
            dialog.appSize = selectedApp.getStartTime() + selectedApp.getTotalSize() + selectedApp.getEndTime();
            dialog.availableSize = dialog.availableSize - dialog.appSize;
            dialog.removeAppFiles(selectedApp);
            for (int i = 0; i < dialog.allApps.size(); i++) {
                AppInfo item = (AppInfo) dialog.allApps.get(i);
                if (item.getVersionName().equals(selectedApp.getVersionName())) {
                    dialog.allApps.remove(item);
                    // Stepping i back keeps the loop from skipping the entry that slides into the
                    // removed slot.
                    i--;
                }
            }
        }
        AppExplorer_System.getAdapter().getSelectedItems().removeAll(dialog.selectedApps);
        AppExplorer_System.getAdapter().setItems(
                dialog.explorer.getSorter().sortBy(AppExplorer_System.getSortType(), dialog.allApps));
        dialog.explorer.getLoadThread().getSizeThread().setTotalSize(dialog.availableSize);
        dialog.handler.sendEmptyMessage(2);
    }
}
