package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.SortDialogView;

/**
 * Dialog for picking the sort order of the app list.
 */
public class SortDialog extends Dialog implements View.OnTouchListener {

    private AppExplorer_System explorer = null;
    private SortDialogView layout = null;

    public SortDialog(AppExplorer_System explorer) {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
    }

    /**
     * The view is rebuilt on every call, so the touch listeners are attached to the new views each
     * time.
     */
    public void showSortDialog() {
        layout = new SortDialogView(explorer);
        setContentView(layout.getLayout());
        layout.getNameItem().setOnTouchListener(this);
        layout.getSizeUpItem().setOnTouchListener(this);
        layout.getSizeDownItem().setOnTouchListener(this);
        layout.getDateUpItem().setOnTouchListener(this);
        layout.getDateDownItem().setOnTouchListener(this);
        layout.getCancelButton().setOnTouchListener(this);
        show();
    }

    /**
     * Every item follows the same pattern. DOWN highlights it, UP clears the highlight and acts,
     * and CANCEL only clears. Returning true consumes every event, so the UP branch is the only
     * way an item takes effect.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {
            // Mode 0, by name. setSortMode stores the mode statically so later re-sorts, such as
            // after an uninstall, reuse it. It must be set before sortBy.
            case R.id.appexplorer_system_sort_name:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getNameItem().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getNameItem().setBackgroundDrawable(null);
                        AppExplorer_System.setSortMode(0);
                        explorer.sortBy(0);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getNameItem().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            // Mode 1, size ascending.
            case R.id.appexplorer_system_sort_sizeup:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getSizeUpItem().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getSizeUpItem().setBackgroundDrawable(null);
                        AppExplorer_System.setSortMode(1);
                        explorer.sortBy(1);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getSizeUpItem().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            // Mode 2, size descending.
            case R.id.appexplorer_system_sort_sizedown:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getSizeDownItem().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getSizeDownItem().setBackgroundDrawable(null);
                        AppExplorer_System.setSortMode(2);
                        explorer.sortBy(2);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getSizeDownItem().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            // Mode 3, date ascending.
            case R.id.appexplorer_system_sort_dateup:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getDateUpItem().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getDateUpItem().setBackgroundDrawable(null);
                        AppExplorer_System.setSortMode(3);
                        explorer.sortBy(3);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getDateUpItem().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            // Mode 4, date descending.
            case R.id.appexplorer_system_sort_datedown:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getDateDownItem().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getDateDownItem().setBackgroundDrawable(null);
                        AppExplorer_System.setSortMode(4);
                        explorer.sortBy(4);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getDateDownItem().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            // Cancel closes the dialog without changing the sort mode.
            case R.id.appExplorer_system_sort_cancel:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getCancelButton().setBackgroundDrawable(null);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getCancelButton().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }
}
