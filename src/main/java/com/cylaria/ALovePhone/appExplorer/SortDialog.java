/*
 * Shows a modal list of sort choices for the system app list and applies the chosen one.
 * showSortDialog builds a fresh SystemSortView and makes this dialog the touch listener of every
 * row; onTouch then does all the work. A press paints the row's highlight and a cancelled gesture
 * clears it. A release clears the highlight, stores the row's sort code through the static
 * AppExplorer_System.setSortType, passes the same code to explorer.applySort and dismisses. The
 * cancel row only dismisses.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.views.SystemSortView;

public class SortDialog extends Dialog implements View.OnTouchListener {

    private AppExplorer_System explorer = null;
    /**
     * Stays null until showSortDialog runs, and onTouch dereferences it, so touches can only
     * arrive after the dialog has been shown.
     */
    private SystemSortView layout = null;

    public SortDialog(AppExplorer_System explorer) {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
    }

    public void showSortDialog() {
        // Each call builds a new view and attaches the listeners again, so the dialog can be shown
        // repeatedly.
        layout = new SystemSortView(explorer);
        setContentView(layout.getRootView());
        layout.getNameLayout().setOnTouchListener(this);
        layout.getSizeUpLayout().setOnTouchListener(this);
        layout.getSizeDownLayout().setOnTouchListener(this);
        layout.getDateUpLayout().setOnTouchListener(this);
        layout.getDateDownLayout().setOnTouchListener(this);
        layout.getCancelLayout().setOnTouchListener(this);
        show();
    }

    /**
     * Returns true for every event, consuming it, so the rows get no click events. Moves and any
     * other action fall through to the default branches and change nothing.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {
            case R.id.appexplorer_system_sort_name:
                // The release is not checked against the row's bounds, so lifting the finger
                // anywhere after pressing this row still applies it. Codes map by row id: name 0,
                // sizeup 1, sizedown 2, dateup 3, datedown 4.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getNameLayout().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getNameLayout().setBackgroundDrawable(null);
                        // The code is kept statically; UninstallHandler and UninstallWorker read
                        // it back through getSortType when they re-sort the list after an
                        // uninstall.
                        AppExplorer_System.setSortType(0);
                        // The same code is passed at once, so the visible list is re-sorted before
                        // the dialog closes.
                        explorer.applySort(0);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getNameLayout().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.appexplorer_system_sort_sizeup:
                // Same press, release and cancel handling as the name row, with code 1.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getSizeUpLayout().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getSizeUpLayout().setBackgroundDrawable(null);
                        AppExplorer_System.setSortType(1);
                        explorer.applySort(1);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getSizeUpLayout().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.appexplorer_system_sort_sizedown:
                // Same handling, with code 2.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getSizeDownLayout().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getSizeDownLayout().setBackgroundDrawable(null);
                        AppExplorer_System.setSortType(2);
                        explorer.applySort(2);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getSizeDownLayout().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.appexplorer_system_sort_dateup:
                // Same handling, with code 3.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getDateUpLayout().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getDateUpLayout().setBackgroundDrawable(null);
                        AppExplorer_System.setSortType(3);
                        explorer.applySort(3);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getDateUpLayout().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.appexplorer_system_sort_datedown:
                // Same handling, with code 4.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getDateDownLayout().setBackgroundResource(R.drawable.list_selector_list);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getDateDownLayout().setBackgroundDrawable(null);
                        AppExplorer_System.setSortType(4);
                        explorer.applySort(4);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getDateDownLayout().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
            // The cancel row uses the toolbar highlight and only dismisses, leaving the stored
            // sort type unchanged.
            case R.id.appExplorer_system_sort_cancel:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.getCancelLayout().setBackgroundDrawable(null);
                        dismiss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.getCancelLayout().setBackgroundDrawable(null);
                        break;
                    default:
                        break;
                }
                break;
        }
        return true;
    }
}
