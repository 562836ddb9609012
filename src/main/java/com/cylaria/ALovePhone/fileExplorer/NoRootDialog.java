/*
 * Shown by SelectionMenuDialog when checkRootAccess() fails. It displays a view with one confirm
 * button, and an outside tap does not close it.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.NoRootDialogView;

/**
 * 没有root权限对话框菜单
 * */
public class NoRootDialog extends Dialog implements View.OnTouchListener {
    private NoRootDialogView noRootView = null;

    public NoRootDialog(FileExplorer explorer) {
        super(explorer, R.style.customDialog);
        this.noRootView = new NoRootDialogView(explorer);
    }

    public void showDialog() {
        super.setContentView(this.noRootView.getRootView());
        super.setCanceledOnTouchOutside(false);
        super.show();
        this.noRootView.getSureButton().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The confirm button gets a pressed background on down; on up the background is cleared
        // and the dialog dismissed. Any other event is ignored but still consumed.
        switch(v.getId()) {
        case R.id.fileExplorer_noroot_sure:
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.noRootView.getSureButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                break;
            case MotionEvent.ACTION_UP:
                this.noRootView.getSureButton().setBackgroundDrawable(null);
                dismiss();
                break;
            }
        }
        
        return true;
    }
}
