/*
 * Pops up the batch action menu for the items whose expanded flag is set in the explorer's file
 * list, the same flag that CopyAction, CutAction and DeleteTask collect. showMenu shows the menu
 * and vibrates only when at least one such item exists. It reveals the paste row only when
 * getItems() already holds copied or cut entries, wires the rows and sets the landscape height.
 * onTouch highlights a row on press; on release it starts the matching action and dismisses the
 * menu: paste starts FileCopyTask, zip opens ZipNameDialog, cut and copy fill getItems(), and
 * delete goes through DeleteTask.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipNameDialog;
import com.cylaria.ALovePhone.fileExplorer.view.BatchMenuView;
import com.cylaria.util.VibrationHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;

public class BatchMenuDialog extends Dialog implements View.OnTouchListener
{
    private FileExplorer explorer = null;
    private BatchMenuView contentView = null;

    /**
     * The content view is built here but attached only in showMenu, once a selected item is found.
     */
    public BatchMenuDialog(FileExplorer explorer)
    {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        this.contentView = new BatchMenuView(explorer);
    }

    /**
     * Display density of the activity's window, which showMenu compares exactly against 0.75, 1,
     * 1.5 and 2.
     */
    public float getDensity(Activity act)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    public void showMenu()
    {
        // getItems() is filled by CopyAction or CutAction, so a pending copy or cut is what makes
        // the paste row appear and listen.
        if (explorer.getItems().size() > 0)
        {
            contentView.getAffixLayout().setVisibility(View.VISIBLE);
            contentView.getAffixLayout().setOnTouchListener(this);
        }
        // The first expanded item attaches the content, shows the menu and vibrates once, then
        // break ends the scan. With nothing selected no menu is shown, though the listeners below
        // are still set.
        for (Object item : explorer.getFileList())
        {
            if (((ItemInfo) item).isExpanded())
            {
                this.setContentView(contentView.getRootView());
                this.show();
                new VibrationHelper(explorer).vibrate2();
                break;
            }
        }
        contentView.getZipLayout().setOnTouchListener(this);
        contentView.getCutLayout().setOnTouchListener(this);
        contentView.getCopyLayout().setOnTouchListener(this);
        contentView.getDeleteLayout().setOnTouchListener(this);
        contentView.getCancelLayout().setOnTouchListener(this);
        // A touch outside simply closes the menu without running any action.
        this.setCanceledOnTouchOutside(true);

        // Exact float comparison against four densities; others keep the layout height.
        // defaultHeight is passed but adjustHeight uses only rotatedHeight.
        if (getDensity(explorer) == (float) 0.75)
        {
            adjustHeight(200, 130);
        }
        else if (getDensity(explorer) == (float) 1)
        {
            adjustHeight(320, 180);
        }
        else if (getDensity(explorer) == (float) 1.5)
        {
            adjustHeight(537, 255);
        }
        else if (getDensity(explorer) == (float) 2)
        {
            adjustHeight(537, 410);
        }
    }

    /**
     * Only a non-zero orientation changes anything: the scroll view becomes rotatedHeight pixels
     * tall. Its layout params must be LinearLayout.LayoutParams, or the cast throws.
     */
    public void adjustHeight(int defaultHeight, int rotatedHeight)
    {
        if (explorer.getWindowManager().getDefaultDisplay().getOrientation() != Surface.ROTATION_0)
        {
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) contentView.getScrollView().getLayoutParams();
            params.height = rotatedHeight;
            contentView.getScrollView().setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (v.getId())
        {
            case R.id.fileExplorer_batchMenu_affix:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Paste highlights its inner selected layout, not the row that listens.
                    contentView.getAffixSelectedLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    new FileCopyTask(explorer).start();
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    // ACTION_CANCEL comes when the gesture is taken away, for example by the
                    // scroll view, so only the highlight is cleared and no action runs.
                    contentView.getAffixSelectedLayout().setBackgroundDrawable(null);
                }
                break;
            case R.id.fileExplorer_batchMenu_zip:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    contentView.getZipSelectedLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // This only opens the naming dialog; the zipping itself is left to
                    // ZipNameDialog.
                    new ZipNameDialog(explorer).setupDialog();
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    contentView.getZipSelectedLayout().setBackgroundDrawable(null);
                }
                break;
            case R.id.fileExplorer_batchMenu_cut:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    contentView.getCutLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // CutAction replaces getItems() with the current selection in cut mode and
                    // asks the selection dialog for single choice.
                    new CutAction(explorer).execute();
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    contentView.getCutLayout().setBackgroundDrawable(null);
                }
                break;
            case R.id.fileExplorer_batchMenu_copy:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    contentView.getCopyLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // CopyAction does the same with cut mode off; nothing is copied until a later
                    // paste.
                    new CopyAction(explorer).execute();
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    contentView.getCopyLayout().setBackgroundDrawable(null);
                }
                break;
            case R.id.fileExplorer_batchMenu_delete:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    contentView.getDeleteLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // confirmAndDelete collects the selected items, opens BatchDeleteDialog and
                    // waits on a worker thread, so this menu closes before the user answers.
                    explorer.getDeleteTask().confirmAndDelete();
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    contentView.getDeleteLayout().setBackgroundDrawable(null);
                }
                break;
            case R.id.fileExplorer_batchMenu_cancel:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // The cancel row uses a different pressed drawable from the other rows.
                    contentView.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Cancel runs no action; it only clears its highlight and closes the menu.
                    contentView.getCancelLayout().setBackgroundDrawable(null);
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    contentView.getCancelLayout().setBackgroundDrawable(null);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
