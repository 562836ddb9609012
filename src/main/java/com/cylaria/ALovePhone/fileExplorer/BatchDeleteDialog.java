/*
 * Lists the items about to be deleted and records whether the user released the confirm button.
 * showList binds a FileListAdapter2 to the given list, wires both buttons, caps the list height
 * for the current density and orientation, and then shows the dialog. DeleteTask waits on a worker
 * thread for this dialog to appear and close, then reads isConfirmed to decide whether to delete.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.BatchDeleteView;

import java.util.ArrayList;

public class BatchDeleteDialog extends Dialog implements View.OnTouchListener
{
    private FileExplorer explorer = null;
    private BatchDeleteView contentView = null;
    private FileListAdapter2 adapter = null;
    /**
     * Set only by a release over confirm; cancel, the back key or any other way of closing leaves
     * it as it was.
     */
    private boolean confirmed = false;
 
    public BatchDeleteDialog(FileExplorer explorer)
    {
        super(explorer, R.style.customDialog);
        this.explorer = explorer;
        this.contentView = new BatchDeleteView(explorer);
        this.adapter = new FileListAdapter2(explorer);
        this.setContentView(contentView.getRootView());
        // Touches outside do not close the dialog, so it ends through one of its buttons or the
        // back key.
        this.setCanceledOnTouchOutside(false);
    }
    /**
     * Display density of the activity's window, for example 1.5 on a high-density screen.
     */
    private float getDensity(Activity act)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }
    
    /**
     * defaultHeight applies in orientation 0, rotatedHeight otherwise. The list is capped only
     * when it has more rows than fit: in orientation 0, over 5 at density under 2 or over 6
     * otherwise, and over 3 in other orientations. Example: density 1.5, orientation 0, 7 entries
     * gives a 550 px list.
     */
    private void adjustListHeight(int defaultHeight, int rotatedHeight)
    {
        ListAdapter listAdapter = contentView.getListView().getAdapter();
        if (explorer.getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0)
        {
            if (getDensity(explorer) < 2)
            {
                if (listAdapter.getCount() > 5)
                {
                    ViewGroup.LayoutParams layoutParams = contentView.getListView().getLayoutParams();
                    layoutParams.height = defaultHeight;
                    contentView.getListView().setLayoutParams(layoutParams);
                }
            }
            else
            {
                if (listAdapter.getCount() > 6)
                {
                    ViewGroup.LayoutParams layoutParams = contentView.getListView().getLayoutParams();
                    layoutParams.height = defaultHeight;
                    contentView.getListView().setLayoutParams(layoutParams);
                }
            }
        }
        else
        {
            if (listAdapter.getCount() > 3)
            {
                ViewGroup.LayoutParams layoutParams = contentView.getListView().getLayoutParams();
                layoutParams.height = rotatedHeight;
                contentView.getListView().setLayoutParams(layoutParams);
            }
        }
    }
    
    public void showList(ArrayList list)
    {
        // The adapter keeps a reference to the caller's list, not a copy.
        this.adapter.setItems(list);
        contentView.getListView().setAdapter(adapter);
        contentView.getConfirmLayout().setOnTouchListener(this);
        contentView.getCancelLayout().setOnTouchListener(this);
        // Exact float comparisons choose pixel sizes for four densities. For example, density 2
        // with 7 entries in orientation 0 gives an 800 px list, and 4 entries in another
        // orientation give 420 px. Any other density keeps the layout's own height.
        if (getDensity(explorer)==(float) 0.75)
        {         
            adjustListHeight(210,130);  
        }
        else if (getDensity(explorer)==(float) 1.0)
        {
            adjustListHeight(320,170);   
        }
        else if (getDensity(explorer)==(float) 1.5)
        {
            adjustListHeight(550,255);
        }
        else if (getDensity(explorer)==(float) 2)      
        {
            adjustListHeight(800,420);
        }        
        this.show();
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.fileExplorer_batchDelete_confirm)
                {
                    contentView.getConfirmLayout().setBackgroundResource(R.drawable.selector_down);
                }
                else if (v.getId() == R.id.fileExplorer_batchDelete_cancel)
                {
                    contentView.getCancelLayout().setBackgroundResource(R.drawable.selector_down);
                }
                break;

            // Any release on either button closes the dialog. Only the confirm button sets
            // confirmed first, and DeleteTask reads that flag once the dialog is gone.
            case MotionEvent.ACTION_UP:
                if (v.getId() == R.id.fileExplorer_batchDelete_confirm)
                {
                    contentView.getConfirmLayout().setBackgroundDrawable(null);
                    confirmed = true;
                }
                else if (v.getId() == R.id.fileExplorer_batchDelete_cancel)
                {
                    contentView.getCancelLayout().setBackgroundDrawable(null);
                }
                dismiss();
                break;
            default:
                break;
        }
        return true;
    }
}
