/*
 * Handles the three buttons of the uninstall screen by touch. A press paints the pressed
 * background; a release clears it and acts. The confirm button opens a new UninstallPromptDialog
 * with its confirm prompt and stores it in activity.promptDialog, where UninstallHandler reaches
 * it later. Cancel and back both finish the activity.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;

public class UninstallButtonListener implements View.OnTouchListener {

    final AppExplorer_Uninstall activity;

    public UninstallButtonListener(AppExplorer_Uninstall activity) {
        this.activity = activity;
    }

    /**
     * Every event is consumed by returning true. Only press and release act; other actions and
     * other view ids change nothing.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.appExplorer_uninstall_determine:
                    activity.layout.getDetermineButton().setBackgroundResource(R.drawable.menu_selected);
                    break;
                case R.id.appExplorer_uninstall_cancel:
                    activity.layout.getCancelButton().setBackgroundResource(R.drawable.menu_selected);
                    break;
                case R.id.appExplorer_uninstall_back:
                    activity.layout.getBackButton().setBackgroundResource(R.drawable.xda_back);
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.appExplorer_uninstall_determine:
                    activity.layout.getDetermineButton().setBackgroundDrawable(null);
                    // Each confirm release builds a new prompt dialog and replaces the reference
                    // held in promptDialog.
                    activity.promptDialog = new UninstallPromptDialog(activity);
                    activity.promptDialog.showConfirmPrompt();
                    break;
                case R.id.appExplorer_uninstall_cancel:
                    activity.layout.getCancelButton().setBackgroundDrawable(null);
                    activity.finish();
                    break;
                case R.id.appExplorer_uninstall_back:
                    activity.layout.getBackButton().setBackgroundDrawable(null);
                    activity.finish();
                    break;
            }
        }
        return true;
    }
}
