/*
 * Builds and runs the file explorer's option menu, with a root check in front of changes.
 * showDialog chooses rows from the pending paste items, the multi-select flag and whether any
 * entry is expanded. It binds the rows to the list and caps the list's height by density and
 * orientation. onOptionSelected maps the clicked row back to its label. For paste, cut, delete and
 * the two create actions, it runs the action only after checkRootAccess(), isUseSu() and
 * isWritable() all pass; otherwise it shows NoRootDialog or MountSwitchDialog. Copy, hide and sort
 * skip the check.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.OptionListAdapter;
import com.cylaria.ALovePhone.fileExplorer.view.OptionDialogView;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class SelectionMenuDialog extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener {
    private FileExplorer explorer = null;
    private OptionDialogView optionView = null;

    private String affixLabel = null;
    private String cutLabel = null;
    private String copyLabel = null;
    private String deleteLabel = null;
    private String createFileLabel = null;
    private String createFolderLabel = null;
    private String hideLabel = null;
    private String sortLabel = null;
    private OptionListAdapter optionAdapter = null;
    /**
     * Holds the rows in display order and is shared with the adapter, so onOptionSelected finds
     * the clicked row by its list position.
     */
    private ArrayList optionItems = null;

    /**
     * In multi-select mode this becomes true when any entry in getFileList() reports isExpanded();
     * it picks the edit actions over hide and sort.
     */
    public boolean hasSelection = false;

    public SelectionMenuDialog(FileExplorer explorer) {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        this.optionView = new OptionDialogView(explorer);
        this.optionAdapter = new OptionListAdapter(explorer);
        this.optionItems = new ArrayList();
    }

    /**
     * Reads the density scale from the default display, for example 1.5 on a 240 dpi screen; the
     * callers compare it with exact values.
     */
    public float getDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.density;
    }

    public void showDialog() {
        super.setContentView(this.optionView.getRootView());
        super.setCanceledOnTouchOutside(false);
        super.show();
        this.optionView.getCancelButton().setOnTouchListener(this);

        this.affixLabel = this.explorer.getString(R.string.fileExplorer_affix);
        this.cutLabel = this.explorer.getString(R.string.fileExplorer_cut);
        this.copyLabel = this.explorer.getString(R.string.fileExplorer_copy);
        this.deleteLabel = this.explorer.getString(R.string.fileExplorer_delete);
        this.createFileLabel = this.explorer.getString(R.string.fileExplorer_createFile);
        this.createFolderLabel = this.explorer.getString(R.string.fileExplorer_createFolder);

        // The hide row's text follows the current isHidden() state, and picking that row flips it.
        if (!this.explorer.getPathManager().isHidden()) {
            this.hideLabel = this.explorer.getString(R.string.fileExplorer_hide_false);
        } else {
            this.hideLabel = this.explorer.getString(R.string.fileExplorer_hide_true);
        }
        this.sortLabel = this.explorer.getString(R.string.fileExplorer_sortBy);

        // Paste heads the list only while getItems(), the list FileCopyTask copies from, is
        // non-empty.
        if (this.explorer.getItems().size() > 0) {
            this.optionItems.add(this.affixLabel);
        }
        if (this.explorer.isMultiSelect()) {
            // The loop stops at the first expanded entry; an empty file list leaves hasSelection
            // at the value it already had.
            for (ItemInfo entry : (ArrayList<ItemInfo>) this.explorer.getFileList()) {
                if (entry.isExpanded()) {
                    hasSelection = true;
                    break;
                } else {
                    hasSelection = false;
                }
            }
            // There is no zip row: a selection gives cut, copy and delete, so with a pending paste
            // the list holds four rows.
            if (hasSelection) {
                this.optionItems.add(this.cutLabel);
                this.optionItems.add(this.copyLabel);
                this.optionItems.add(this.deleteLabel);
            } else {
                this.optionItems.add(this.hideLabel);
                this.optionItems.add(this.sortLabel);
            }
        } else {
            // Outside multi-select, the create actions are listed, which makes five rows when a
            // paste is pending.
            this.optionItems.add(this.createFileLabel);
            this.optionItems.add(this.createFolderLabel);
            this.optionItems.add(this.hideLabel);
            this.optionItems.add(this.sortLabel);
        }

        this.optionAdapter.setItems(this.optionItems);
        this.optionView.getListView().setAdapter(this.optionAdapter);
        this.optionView.getListView().setOnItemClickListener(this);

        // Densities are compared exactly, so only 0.75, 1.0, 1.5 and 2.0 get a height cap; any
        // other density keeps the layout height.
        if (getDensity(this.explorer) == 0.75) {
            setListHeight(200, 130);
        } else if (getDensity(this.explorer) == 1.0) {
            setListHeight(320, 170);
        } else if (getDensity(this.explorer) == 1.5) {
            setListHeight(537, 255);
        } else if (getDensity(this.explorer) == 2.0) {
            setListHeight(537, 420);
        }

        new VibrationHelper(this.explorer).vibrate2();
    }

    /**
     * Matching is by label text, so the first equal branch wins. Any Exception is printed and
     * swallowed, and the dialog is dismissed afterwards in every case.
     */
    public void onOptionSelected(int position) {
        try {
            if (((String) this.optionItems.get(position)).equals(this.affixLabel)) {
                // Gate order: not rooted shows NoRootDialog. Rooted without su access does nothing
                // but close. With su, the action runs when isWritable() is true, otherwise
                // MountSwitchDialog opens.
                if (this.explorer.getFileScanner().checkRootAccess()) {
                    if (this.explorer.getFileScanner().isUseSu()) {
                        if (this.explorer.isWritable()) {
                            // The copy runs on its own thread, so the menu closes while copying
                            // continues.
                            new FileCopyTask(this.explorer).start();
                        } else {
                            new MountSwitchDialog(this.explorer).initContent();
                        }
                    }
                } else {
                    new NoRootDialog(this.explorer).showDialog();
                }
            } else if (((String) this.optionItems.get(position)).equals(this.cutLabel)) {
                // Cut passes the same root, su and writable gate as paste; when su is not in use,
                // nothing runs apart from the dismiss at the end.
                if (this.explorer.getFileScanner().checkRootAccess()) {
                    if (this.explorer.getFileScanner().isUseSu()) {
                        if (this.explorer.isWritable()) {
                            this.explorer.getCutAction().execute();
                        } else {
                            new MountSwitchDialog(this.explorer).initContent();
                        }
                    }
                } else {
                    new NoRootDialog(this.explorer).showDialog();
                }
            } else if (((String) this.optionItems.get(position)).equals(this.copyLabel)) {
                // Copy is the only file action here with no root or mount check.
                this.explorer.getCopyAction().execute();
            } else if (((String) this.optionItems.get(position)).equals(this.deleteLabel)) {
                // Delete, create file and create folder repeat the same gate: with root and su, a
                // read-only mount opens MountSwitchDialog instead of the action.
                if (this.explorer.getFileScanner().checkRootAccess()) {
                    if (this.explorer.getFileScanner().isUseSu()) {
                        if (this.explorer.isWritable()) {
                            this.explorer.getDeleteTask().confirmAndDelete();
                        } else {
                            new MountSwitchDialog(this.explorer).initContent();
                        }
                    }
                } else {
                    new NoRootDialog(this.explorer).showDialog();
                }
            } else if (((String) this.optionItems.get(position)).equals(this.createFileLabel)) {
                if (this.explorer.getFileScanner().checkRootAccess()) {
                    if (this.explorer.getFileScanner().isUseSu()) {
                        if (this.explorer.isWritable()) {
                            new CreateFileController(this.explorer).show();
                        } else {
                            new MountSwitchDialog(this.explorer).initContent();
                        }
                    }
                } else {
                    new NoRootDialog(this.explorer).showDialog();
                }
            } else if (((String) this.optionItems.get(position)).equals(this.createFolderLabel)) {
                if (this.explorer.getFileScanner().checkRootAccess()) {
                    if (this.explorer.getFileScanner().isUseSu()) {
                        if (this.explorer.isWritable()) {
                            new CreateFolderController(this.explorer).show();
                        } else {
                            new MountSwitchDialog(this.explorer).initContent();
                        }
                    }
                } else {
                    new NoRootDialog(this.explorer).showDialog();
                }
            } else if (((String) this.optionItems.get(position)).equals(this.hideLabel)) {
                // The flag flipped here is the one showDialog reads for this row's text;
                // applyShortcut follows, as after other path-manager changes.
                if (!this.explorer.getPathManager().isHidden()) {
                    this.explorer.getPathManager().setHidden(true);
                } else {
                    this.explorer.getPathManager().setHidden(false);
                }
                this.explorer.applyShortcut();
            } else if (((String) this.optionItems.get(position)).equals(this.sortLabel)) {
                this.explorer.getSortMenuDialog().showSortDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.dismiss();
    }

    /**
     * Caps the list height when there are more options than fit on screen.
     */
    public void setListHeight(int verticalHeight, int horizontalHeight) {
        // The heights are raw pixels written to LayoutParams.height. At ROTATION_0, the list is
        // capped above 5 rows at density 0.75 and above 6 otherwise; any other rotation is capped
        // above 3 rows with horizontalHeight. Example: density 2.0, rotated, 4 rows gives 420.
        ListAdapter adapter = this.optionView.getListView().getAdapter();
        ListView listView = this.optionView.getListView();

        if (this.explorer.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
            if (getDensity(this.explorer) == 0.75) {
                if (adapter.getCount() > 5) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    layoutParams.height = verticalHeight;
                    listView.setLayoutParams(layoutParams);
                }
            } else {
                if (adapter.getCount() > 6) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    layoutParams.height = verticalHeight;
                    listView.setLayoutParams(layoutParams);
                }
            }
        } else {
            if (adapter.getCount() > 3) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = horizontalHeight;
                listView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.onOptionSelected(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the cancel button has this listener. Down shows the pressed background, up clears
        // it and dismisses, and a cancelled gesture just clears it; every event is consumed.
        switch(v.getId()) {
        case R.id.fileExplorer_option_cancel:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.optionView.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                this.optionView.getCancelButton().setBackgroundDrawable(null);
                dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.optionView.getCancelButton().setBackgroundDrawable(null);
            }
            break;
        }
        return true;
    }
}
