/*
 * Lets the user pick read-only or read-write for the explorer's current mount. showDialog reloads
 * the mounts and then highlights the option matching isWritable(). onTouch moves the highlight on
 * press. On release it calls remount only when the chosen option differs from the current state,
 * then refreshes the explorer.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.MountDialogView;
import com.cylaria.util.MountManager;

/**
 * 切换对话框菜单
 * */
public class MountModeDialog extends Dialog implements View.OnTouchListener {
    private FileExplorer explorer = null;
    private MountDialogView mountView = null;
    private MountManager mountManager = null;

    /**
     * The dialog reads and toggles the mount state held by the explorer's getMountManager()
     * manager.
     */
    public MountModeDialog(FileExplorer explorer) {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        this.mountView = new MountDialogView(explorer);
        this.mountManager = explorer.getMountManager();
    }

    public void showDialog() {
        super.setContentView(this.mountView.getRootView());

        super.show();
        // The touch listeners go on the read and rw views, while the highlight is drawn on the
        // separate option views; onTouch tells the two apart by view id.
        this.mountView.getReadView().setOnTouchListener(this);
        this.mountView.getRwView().setOnTouchListener(this);
        // Unlike the other menus here, a tap outside closes this dialog, with no remount.
        super.setCanceledOnTouchOutside(true);
        
        // The mounts are reloaded on each show, before isWritable() is read below.
        this.mountManager.loadMounts();
        
        // The option marked selected follows isWritable(): when it is true the rw option is
        // highlighted, otherwise the read option is.
        if (this.explorer.isWritable()) {
            this.mountView.getReadOption().setBackgroundResource(R.drawable.choice_none);
            this.mountView.getRwOption().setBackgroundResource(R.drawable.choice_selected);
        } else {
            this.mountView.getReadOption().setBackgroundResource(R.drawable.choice_selected);
            this.mountView.getRwOption().setBackgroundResource(R.drawable.choice_none);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(v.getId()) {
        case R.id.fileExplorer_mount_read:
            // A press only moves the highlight; nothing changes until release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.mountView.getReadOption().setBackgroundResource(R.drawable.choice_selected);
                this.mountView.getRwOption().setBackgroundResource(R.drawable.choice_none);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // remount is called only when the choice differs from isWritable(), and the same
                // call on getCurrentMount() serves both directions.
                if (this.explorer.isWritable()) {
                    dismiss();
                    this.mountManager.remount(this.explorer.getCurrentMount());
                    this.explorer.applyShortcut();
                } else {
                    dismiss();
                }
            }
            break;
        case R.id.fileExplorer_mount_rw:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.mountView.getReadOption().setBackgroundResource(R.drawable.choice_none);
                this.mountView.getRwOption().setBackgroundResource(R.drawable.choice_selected);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (this.explorer.isWritable()) {
                    dismiss();
                } else {
                    // Here the remount runs before dismiss, the reverse of the read branch;
                    // applyShortcut comes last in both.
                    this.mountManager.remount(this.explorer.getCurrentMount());
                    dismiss();
                    this.explorer.applyShortcut();
                }
            }
            break;
        default:
            break;
        }
        
        // Returns true for every event, so these views get no other touch handling.
        return true;
    }
}
