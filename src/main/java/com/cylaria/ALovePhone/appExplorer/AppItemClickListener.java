/*
 * Handles a tap on a row of the app list. It stores the tapped AppInfo in the explorer's appInfo
 * field, gives a short vibration, and opens a new AppActionDialog for that app.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.View;
import android.widget.AdapterView;

import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.AppInfo;

public class AppItemClickListener implements AdapterView.OnItemClickListener {

    final AppExplorer_System explorer;

    public AppItemClickListener(AppExplorer_System explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onItemClick(AdapterView parentView, View itemView, int position, long id) {
        explorer.appInfo = (AppInfo) parentView.getItemAtPosition(position);
        // explorer.appInfo is overwritten even when the row's item is null. In that case there is
        // no vibration and no dialog.
        if (explorer.appInfo != null) {
            VibrationHelper vibration = new VibrationHelper(explorer);
            vibration.vibrate2();
            explorer.actionDialog = new AppActionDialog(explorer);
            explorer.actionDialog.showForApp(explorer.appInfo);
        }
    }
}
