/*
 * Modal progress dialog shown while apps are uninstalled. showUninstalling shows it and inflates
 * the uninstalling layout as its content. onKeyDown consumes the first back-key press so it cannot
 * be closed that way. UninstallConfirmHandler and UninstallHandler dismiss it.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.cylaria.ALovePhone.R;

public class UninstallingDialog extends Dialog {

    private Context context = null;
    
    public UninstallingDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }
    
    public void showUninstalling() {
        show();
        setContentView(LayoutInflater.from(context).inflate(R.layout.appexplorer_uninstalling, null));
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
