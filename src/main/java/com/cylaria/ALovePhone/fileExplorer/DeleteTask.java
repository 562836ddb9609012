package com.cylaria.ALovePhone.fileExplorer;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.common.process.ItemInfo;
import com.cylaria.util.ShellFileManager;

import java.util.ArrayList;

/**
 * Collects the expanded entries, shows BatchDeleteDialog, and deletes on a background thread once
 * the user confirms. As a Handler it posts progress back to the thread that created it.
 */
public class DeleteTask extends Handler implements Runnable
{
    private final int doneMessage = 0;

    private final int showMessage = 1;

    private boolean cancelled = false;

    private FileExplorer explorer = null;
    private BatchDeleteDialog confirmDialog = null;
    private ShellFileManager fileOps = null;
    private ArrayList items = null;
    private ProgressDialog progressDialog = null;

    public DeleteTask(FileExplorer explorer)
    {
        this.explorer = explorer;
        this.fileOps = explorer.getFileScanner();
        this.confirmDialog = new BatchDeleteDialog(explorer);
        this.items = new ArrayList();
        this.progressDialog = new ProgressDialog(explorer);
    }

    /**
     * deleteRecursively returns once rm has finished, so the next item starts only after this one
     * has been removed. A file that rm could not remove is left, and the next item starts.
     */
    private void deleteItem(ItemInfo item)
    {
        fileOps.deleteRecursively(item.getCacheFile());
    }

    /**
     * Runs on the worker thread. It first waits for the dialog to appear, since show() happens on
     * the UI thread, then waits until it is dismissed, and returns whether confirm was pressed.
     */
    private boolean waitForConfirm() throws InterruptedException
    {
        while (!confirmDialog.isShowing())
        {
            Thread.sleep(100);
        }
        // Wait until the user has closed the confirm dialog
        while (confirmDialog.getWindow() == null || confirmDialog.isShowing())
        {
            Thread.sleep(100);
        }
        return confirmDialog.isConfirmed();
    }

    /**
     * Called from a touch handler on the UI thread. It shows the dialog there and starts the
     * worker that waits on it.
     */
    public void confirmAndDelete()
    {
        for (Object entry : explorer.getFileList())
        {
            if (((ItemInfo) entry).isExpanded())
            {
                this.items.add(((ItemInfo) entry));
            }
        }
        confirmDialog.showList(items);
        new Thread(this).start();
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case doneMessage:
                progressDialog.dismiss();
                // Leaves multi-select and lists the folder again: ChoiceDialog.setSingleChoice would
                // only redraw the old list (busy), which still holds the deleted items.
                this.explorer.setMultiSelect(false);
                this.explorer.applyShortcut();
                break;
            case showMessage:
                progressDialog.setMessage("Deleting");
                progressDialog.show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    @Override
    public void run()
    {
        try
        {
            // Progress goes through this Handler so the ProgressDialog is only touched on the UI
            // thread.
            if (waitForConfirm())
            {
                sendEmptyMessage(showMessage);
                for (Object entry : items)
                {
                    if (cancelled)
                    {
                        break;
                    }
                    deleteItem(((ItemInfo) entry));
                }
                sendEmptyMessage(doneMessage);
            }
            // Cleared whether or not anything was deleted, so a later confirmAndDelete call starts
            // from an empty list.
            items.clear();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
