/*
 * Modal prompt for the uninstall screen, used in two modes. showConfirmPrompt shows the prompt1
 * text with confirm and cancel buttons; confirm calls activity.startUninstall and cancel
 * dismisses. showResultPrompt rebuilds the view with only the close button and the prompt3 text,
 * and close dismisses and finishes the activity. onKeyDown swallows the first back-key press, so
 * the prompt cannot be closed that way.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UninstallPromptView;

public class UninstallPromptDialog extends Dialog implements View.OnTouchListener {
    
    private AppExplorer_Uninstall activity = null;
    /**
     * Replaced each time a mode is shown; onTouch always reads the current view.
     */
    private UninstallPromptView layout = null;
    
    public UninstallPromptDialog(AppExplorer_Uninstall activity) {
        super(activity, R.style.customDialog);
        this.activity = activity;
    }

    public void showConfirmPrompt() {
        layout = new UninstallPromptView(activity);
        setContentView(layout.getRootView());
        show();
        layout.getPromptText().setText(R.string.appExplorer_prompt1);
        layout.getDetermineButton().setOnTouchListener(this);
        layout.getCancelButton().setOnTouchListener(this);
    }
    
    public void showResultPrompt() {
        layout = new UninstallPromptView(activity);
        show();
        setContentView(layout.getRootView());
        layout.getDetermineButton().setVisibility(View.GONE);
        layout.getCancelButton().setVisibility(View.GONE);
        layout.getCloseButton().setVisibility(View.VISIBLE);
        // The close line is hidden along with the confirm and cancel buttons, leaving only the
        // close button.
        layout.getCloseLine().setVisibility(View.GONE);
        layout.getPromptText().setText(R.string.appExplorer_prompt3);
        layout.getCloseButton().setOnTouchListener(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial back-key event, with a repeat count of 0, is consumed. Repeats while
        // the key is held go on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true for every event, so the buttons never get click events. Only press and release
     * act.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.appExplorer_uninstall_prompt_determine:
                    layout.getDetermineButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
                    break;
                case R.id.appExplorer_uninstall_prompt_cancel:
                    layout.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
                    break;
                case R.id.appExplorer_uninstall_prompt_close:
                    layout.getCloseButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.appExplorer_uninstall_prompt_determine:
                    layout.getDetermineButton().setBackgroundDrawable(null);
                    // Confirm does not dismiss. This same dialog, held in activity.promptDialog,
                    // stays open until UninstallHandler switches it to the result prompt with
                    // message 1 or dismisses it with message 2.
                    activity.startUninstall();
                    break;
                case R.id.appExplorer_uninstall_prompt_cancel:
                    layout.getCancelButton().setBackgroundDrawable(null);
                    this.dismiss();
                    break;
                case R.id.appExplorer_uninstall_prompt_close:
                    layout.getCloseButton().setBackgroundDrawable(null);
                    this.dismiss();
                    activity.finish();
                    break;
            }
        }
        return true;
    }
}
