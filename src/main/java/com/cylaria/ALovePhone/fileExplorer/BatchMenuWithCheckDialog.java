/*
 * Shows a batch action menu in which paste, cut and delete require root: each one checks
 * checkRootAccess, calls enableSu and runs only when isUseSu then reports true, and NoRootDialog
 * is shown when root is missing. Copy is not gated, because it only records the selection. The zip
 * row is hidden, touches outside do not close the menu, and only densities 0.75 and 1 adjust the
 * landscape height. The menu appears and vibrates only when the file list has at least one item
 * with its expanded flag set.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.ALovePhone.fileExplorer.archive.ZipNameDialog;
import com.cylaria.ALovePhone.fileExplorer.view.BatchMenuView;
import com.cylaria.util.VibrationHelper;

public class BatchMenuWithCheckDialog extends Dialog implements View.OnTouchListener
{
    private FileExplorer explorer = null;
    private BatchMenuView contentView = null;
    /**
     * Created again on each failed root check; the most recent one is kept here.
     */
    private NoRootDialog noRootDialog = null;

    public BatchMenuWithCheckDialog(FileExplorer explorer)
    {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        this.contentView = new BatchMenuView(explorer);
    }

    /**
     * Display density, which showMenu compares exactly against 0.75 and 1.
     */
    public float getDensity(Activity act)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    public void showMenu()
    {
        // Paste appears only when getItems() holds entries left by CopyAction or CutAction.
        if (explorer.getItems().size() > 0)
        {
            contentView.getAffixLayout().setVisibility(View.VISIBLE);
            contentView.getAffixLayout().setOnTouchListener(this);
        }
        // The menu is shown and vibrates once, at the first expanded item. With no selection the
        // dialog stays hidden, although the listeners below are still attached.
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
        // The zip row is removed from the layout, so this menu does not offer compressing.
        contentView.getZipLayout().setVisibility(View.GONE);
        contentView.getCutLayout().setOnTouchListener(this);
        contentView.getCopyLayout().setOnTouchListener(this);
        contentView.getDeleteLayout().setOnTouchListener(this);
        contentView.getCancelLayout().setOnTouchListener(this);
        // Outside touches are ignored, so the menu closes only through a row or the back key.
        this.setCanceledOnTouchOutside(false);
      
        // Only densities 0.75 and 1 adjust the height; 1.5 and 2 keep the layout value.
        // defaultHeight is unused by adjustHeight.
        if (getDensity(explorer) == (float) 0.75)
        {
            // For example, density 1 in landscape gives a 180 px scroll view, while orientation 0
            // leaves the height unchanged.
            adjustHeight(200, 130);
        }
        else if (getDensity(explorer) == (float) 1)
        {
            adjustHeight(320, 180);
        }
    }

    /**
     * Only a non-zero orientation sets the scroll view to rotatedHeight pixels. The cast requires
     * LinearLayout.LayoutParams.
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
                    // Paste highlights its inner selected layout rather than the row that listens.
                    contentView.getAffixSelectedLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // If checkRootAccess() is false, NoRootDialog is shown instead. If root exists but
                    // su is not in use after enableSu(), nothing runs and the menu just closes.
                    if (explorer.getFileScanner().checkRootAccess())
                    {
                        // Two statements share this line: enableSu is called first and isUseSu is
                        // read after it, so whether paste runs depends on the state after
                        // enableSu.
                        explorer.getFileScanner().enableSu(); if (explorer.getFileScanner().isUseSu())
                        {
                            new FileCopyTask(explorer).start();
                        }
                    }
                    else
                    {
                        noRootDialog = new NoRootDialog(explorer);
                        noRootDialog.showDialog();
                    }
                    // The menu closes in every outcome: paste started, nothing run, or
                    // NoRootDialog shown.
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    // A cancelled gesture, for example one taken over by the scroll view, only
                    // clears the highlight.
                    contentView.getAffixSelectedLayout().setBackgroundDrawable(null);
                }
                break;
            case R.id.fileExplorer_batchMenu_zip:
                //按钮点击效果
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    contentView.getZipLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    new ZipNameDialog(explorer).setupDialog();
                    dismiss();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    contentView.getZipLayout().setBackgroundDrawable(null);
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
                    // Cut uses the same gate as paste: with root and su in use CutAction runs,
                    // with root missing NoRootDialog is shown, and the menu closes afterwards.
                    if (explorer.getFileScanner().checkRootAccess())
                    {
                        explorer.getFileScanner().enableSu(); if (explorer.getFileScanner().isUseSu())
                        {
                            new CutAction(explorer).execute();
                        }
                    }
                    else
                    {
                        noRootDialog = new NoRootDialog(explorer);
                        noRootDialog.showDialog();
                    }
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
                    // Copy only fills getItems() with cut mode off and calls setSingleChoice, so
                    // it skips the root check; here the menu is dismissed before the action rather
                    // than after it.
                    dismiss();
                    new CopyAction(explorer).execute();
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
                    // Same root gate as paste and cut; delete runs only when su is in use after
                    // enableSu().
                    if (explorer.getFileScanner().checkRootAccess())
                    {
                        explorer.getFileScanner().enableSu(); if (explorer.getFileScanner().isUseSu())
                        {
                            // confirmAndDelete opens BatchDeleteDialog and waits on its own
                            // thread, so this menu is closed before the user answers.
                            explorer.getDeleteTask().confirmAndDelete();
                        }
                    }
                    else
                    {
                        noRootDialog = new NoRootDialog(explorer);
                        noRootDialog.showDialog();
                    }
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
                    // Cancel uses the toolbar pressed drawable instead of selector_down.
                    contentView.getCancelLayout().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Cancel performs no action and only closes the menu.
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
