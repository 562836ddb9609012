package com.cylaria.ALovePhone.appExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.cylaria.ALovePhone.Main;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.UninstallChoiceView;
import com.cylaria.util.MountManager;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.ALovePhone.common.process.VersionInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the selected apps for confirmation. On confirm, it deletes their files on a worker thread
 * and updates the main list through the handler.
 */
public class UninstallConfirmDialog extends Dialog implements View.OnTouchListener {

    private UninstallChoiceView layout = null;
    private UninstallListAdapter adapter = null;
    AppExplorer_System explorer = null;
    UninstallingDialog progressDialog = null;
    UninstallConfirmHandler handler = null;
    ArrayList selectedApps = null;
    ArrayList allApps = null;
    /**
     * These match the message codes that UninstallConfirmHandler handles. UninstallWorker sends
     * the same values as literals.
     */
    private final int startMessage = 1;
    private final int doneMessage = 2;
    private MountManager mountManager = null;
    private ShellFileManager fileHelper = null;
    /**
     * Both fields are written by UninstallWorker on its own thread.
     */
    long appSize = 0;
    long availableSize = 0;

    public UninstallConfirmDialog(AppExplorer_System explorer) {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        layout = new UninstallChoiceView(explorer);
        adapter = new UninstallListAdapter(explorer);
        mountManager = new MountManager();
        fileHelper = Main.getAppData();
        progressDialog = new UninstallingDialog(explorer);
        handler = new UninstallConfirmHandler(this);
    }

    public float getDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * Splits both paths on the separator and compares segments from index 1, since index 0 is
     * empty for an absolute path. The result is the last mount with any equal segment. Example:
     * "/system/app/" against mount point "/system" matches on "system" at u=1. The comparison at u=2
     * then throws, which is caught, but the match already made stands. Returns null when nothing
     * matches.
     */
    public VersionInfo findMatchingItem(ArrayList mounts, String path) {
        int index = -1;
        String[] r = path.trim().split(File.separator);
        if (r.length == 0) {
            return (VersionInfo) mounts.get(index);
        }
        String[] f;
        String s;
        for (int i = 0; i < mounts.size(); i++) {
            f = ((VersionInfo) mounts.get(i)).getMountPoint().trim().split(File.separator);
            if (f.length != 0) {
                try {
                    for (int u = 1; u < r.length; u++) {
                        s = f[u];
                        if (r[u].equals(s))
                            index = i;
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
        if (index == -1) {
            return null;
        }
        return (VersionInfo) mounts.get(index);

    }

    /**
     * Keeps the mounts whose mount point is a prefix of the given path. For example, "/" and "/system"
     * both qualify for "/system/app/".
     */
    public ArrayList filterByPrefix(String prefix) {
        ArrayList candidates = new ArrayList();
        for (VersionInfo item : (ArrayList<VersionInfo>) mountManager.getMounts()) {
            if (prefix.startsWith(item.getMountPoint())) {
                candidates.add(item);
            }
        }
        return candidates;
    }

    /**
     * File removal runs on a new thread, and UI changes go back through the handler.
     */
    public void startUninstall() {
        new Thread(new UninstallWorker(this)).start();
    }

    /**
     * The file paths come from getAuthor and getDescription as they stand. The apk, the resource
     * and the .odex are each deleted in turn. A read-only mount is remounted first, and nothing
     * is deleted if that returns false.
     */
    public void removeAppFiles(AppInfo selectedApp) {
        File apk = new File(selectedApp.getAuthor());
        File resource = new File(selectedApp.getDescription());
        String path = fileHelper.parentPath(apk);
        String name = fileHelper.baseName(apk);
        File optimizedFile = new File(path + File.separator + name + ".odex");
        ArrayList candidates = filterByPrefix(path);
        VersionInfo mountPoint = findMatchingItem(candidates, path);
        mountManager.checkRootAccess();
        mountManager.enableSu();
        mountManager.loadMounts();
        mountManager.loadMounts();
        if (mountManager.isWritable(mountPoint)) {
            fileHelper.deleteRecursively(apk);
            fileHelper.deleteRecursively(resource);
            fileHelper.deleteRecursively(optimizedFile);
        } else {
            if (mountManager.remount(mountPoint)) {
                fileHelper.deleteRecursively(apk);
                fileHelper.deleteRecursively(resource);
                fileHelper.deleteRecursively(optimizedFile);
            }
        }
    }

    /**
     * Caps the list height once there are enough rows. With orientation 0, that is more than 5
     * rows below density 2 or more than 6 rows at density 2 and above, using portraitHeight. In any
     * other orientation, it is more than 3 rows, using landscapeHeight.
     */
    public void adjustListHeight(int portraitHeight, int landscapeHeight) {
        ListAdapter listAdapter = layout.getListView().getAdapter();
        if (explorer.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
            if (getDensity(explorer) < 2) {
                if (listAdapter.getCount() > 5) {
                    ViewGroup.LayoutParams params = layout.getListView().getLayoutParams();
                    params.height = portraitHeight;
                    layout.getListView().setLayoutParams(params);
                }
            } else {
                if (listAdapter.getCount() > 6) {
                    ViewGroup.LayoutParams params = layout.getListView().getLayoutParams();
                    params.height = portraitHeight;
                    layout.getListView().setLayoutParams(params);
                }
            }
        } else {
            if (listAdapter.getCount() > 3) {
                ViewGroup.LayoutParams params = layout.getListView().getLayoutParams();
                params.height = landscapeHeight;
                layout.getListView().setLayoutParams(params);
            }
        }
    }

    /**
     * Only the exact densities 0.75, 1.0, 1.5 and 2 get a height cap. For example, 1.5 uses 550
     * and 255. Any other density keeps the layout's own height.
     */
    public void showList(ArrayList all, ArrayList selected) {
        selectedApps = selected;
        allApps = all;
        adapter.setItems(selected);
        layout.getListView().setAdapter(adapter);
        if (getDensity(explorer) == 0.75f) {
            adjustListHeight(210, 130);
        } else if (getDensity(explorer) == 1.0f) {
            adjustListHeight(320, 170);
        } else if (getDensity(explorer) == 1.5f) {
            adjustListHeight(550, 255);
        } else if (getDensity(explorer) == 2f) {
            adjustListHeight(800, 420);
        }
        setContentView(layout.getRootView());
        show();
        // Listeners are attached after show(). Both buttons consume every touch.
        layout.getSureButton().setOnTouchListener(this);
        layout.getCancelButton().setOnTouchListener(this);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.appexplorer_uninstall_choice_sure:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout.getSureButton().setBackgroundResource(R.drawable.dialog_left_bt_selected);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout.getSureButton().setBackgroundDrawable(null);
                    // The dialog is dismissed before the worker starts. Progress is then shown by
                    // message 1.
                    dismiss();
                    startUninstall();
                }
                break;
            case R.id.appexplorer_uninstall_choice_cancel:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    layout.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    layout.getCancelButton().setBackgroundDrawable(null);
                    dismiss();
                }
                break;
        }
        return true;
    }
}
