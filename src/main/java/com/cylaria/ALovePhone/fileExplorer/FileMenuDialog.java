/*
 * Shows a modal option menu for the file explorer and runs the chosen action. showDialog loads the
 * labels from string resources. It then chooses which to list from three things: the pending paste
 * items, the multi-select flag, and whether any listed entry is expanded. It binds the labels to
 * the list and caps the list's height by screen density and orientation. A row click reaches
 * onOptionSelected, which maps the position back to its label text, starts the matching action and
 * closes the dialog; the cancel button is the only other control, handled in onTouch.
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
import com.cylaria.ALovePhone.fileExplorer.archive.ZipNameDialog;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

public class FileMenuDialog extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener {
    private FileExplorer explorer = null;
    private OptionDialogView optionView = null;

    /**
     * showDialog fills these labels, and onOptionSelected compares the clicked row's text against
     * them, so they must be set before any click is handled.
     */
    private String zipLabel = null;
    private String affixLabel = null;
    private String cutLabel = null;
    private String copyLabel = null;
    private String deleteLabel = null;
    private String createFileLabel = null;
    private String createFolderLabel = null;
    private String sortLabel = null;
    private String hideLabel = null;
    private OptionListAdapter optionAdapter = null;
    /**
     * Holds the rows in display order and is shared with the adapter, so position n in the list
     * view is element n here.
     */
    private ArrayList optionItems = null;

    /**
     * In multi-select mode this becomes true when at least one entry in getFileList() reports
     * isExpanded(); it decides between the edit actions and the hide/sort pair.
     */
    public boolean hasSelection = false;

    public FileMenuDialog(FileExplorer explorer) {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        this.optionView = new OptionDialogView(explorer);
        this.optionAdapter = new OptionListAdapter(explorer);
        this.optionItems = new ArrayList();
    }

    /**
     * Reads the density scale from the default display's metrics, for example 1.5 on a 240 dpi
     * screen; showDialog and setListHeight compare the result with exact values.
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

        this.zipLabel = this.explorer.getString(R.string.fileExplorer_zip);
        this.affixLabel = this.explorer.getString(R.string.fileExplorer_affix);
        this.cutLabel = this.explorer.getString(R.string.fileExplorer_cut);
        this.copyLabel = this.explorer.getString(R.string.fileExplorer_copy);
        this.deleteLabel = this.explorer.getString(R.string.fileExplorer_delete);
        this.createFileLabel = this.explorer.getString(R.string.fileExplorer_createFile);
        this.createFolderLabel = this.explorer.getString(R.string.fileExplorer_createFolder);
        this.sortLabel = this.explorer.getString(R.string.fileExplorer_sortBy);

        // The hide row's text follows the current isHidden() state, and picking that row flips the
        // state.
        if(!this.explorer.getPathManager().isHidden()) {
            this.hideLabel = this.explorer.getString(R.string.fileExplorer_hide_false);
        } else {
            this.hideLabel = this.explorer.getString(R.string.fileExplorer_hide_true);
        }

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

            // Example: two entries marked and one item pending gives paste, zip, cut, copy,
            // delete; with nothing marked, only hide and sort follow paste.
            if (hasSelection) {
                this.optionItems.add(this.zipLabel);
                this.optionItems.add(this.cutLabel);
                this.optionItems.add(this.copyLabel);
                this.optionItems.add(this.deleteLabel);
            } else {
                this.optionItems.add(this.hideLabel);
                this.optionItems.add(this.sortLabel);
            }
        } else {
            // Outside multi-select, the create actions appear instead, so with a pending paste the
            // list holds five rows.
            this.optionItems.add(this.createFileLabel);
            this.optionItems.add(this.createFolderLabel);
            this.optionItems.add(this.hideLabel);
            this.optionItems.add(this.sortLabel);
        }
        this.optionAdapter.setItems(this.optionItems);
        this.optionView.getListView().setAdapter(this.optionAdapter);
        this.optionView.getListView().setOnItemClickListener(this);

        // Densities are compared exactly, so only 0.75, 1.0, 1.5 and 2.0 get a height cap; at any
        // other density the list keeps its layout height.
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

    public void onOptionSelected(int position) {
        try {
            // Matching is by label text, so the first branch whose label equals the row wins. Any
            // Exception from an action is printed and swallowed, and the dialog is still dismissed
            // afterwards.
            if (((String) this.optionItems.get(position)).equals(this.zipLabel)) {
                new ZipNameDialog(this.explorer).setupDialog();
            } else if (((String) this.optionItems.get(position)).equals(this.affixLabel)) {
                // FileCopyTask.start runs the copy on a new thread, so this call returns and the
                // menu closes while copying continues.
                new FileCopyTask(this.explorer).start();
            } else if (((String) this.optionItems.get(position)).equals(this.cutLabel)) {
                this.explorer.getCutAction().execute();
            } else if (((String) this.optionItems.get(position)).equals(this.copyLabel)) {
                this.explorer.getCopyAction().execute();
            } else if (((String) this.optionItems.get(position)).equals(this.deleteLabel)) {
                this.explorer.getDeleteTask().confirmAndDelete();
            } else if (((String) this.optionItems.get(position)).equals(this.createFileLabel)) {
                new CreateFileController(this.explorer).show();
            } else if (((String) this.optionItems.get(position)).equals(this.createFolderLabel)) {
                new CreateFolderController(this.explorer).show();
            } else if (((String) this.optionItems.get(position)).equals(this.hideLabel)) {
                // The flag flipped here is the one showDialog reads for this row's text;
                // applyShortcut follows, as after every path-manager change in these files.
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
        // capped above 5 rows at density 0.75 and above 6 rows otherwise; any other rotation is
        // capped above 3 rows with horizontalHeight. Example: density 1.5, rotated, 4 rows gives
        // 255.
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
        // it and dismisses, and a cancelled gesture just clears it; returning true consumes every
        // event.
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
