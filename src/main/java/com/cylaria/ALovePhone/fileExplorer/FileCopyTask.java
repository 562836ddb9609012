package com.cylaria.ALovePhone.fileExplorer;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Must be constructed on a thread with a Looper, because dialog updates run in handleMessage
 * there. run() works on a separate thread and shares sourceEntry and targetEntry with it.
 */
public class FileCopyTask extends Handler implements Runnable {
    private final int msgIdle = 0;
    private final int msgUpdateProgress = 2;
    private final int msgStartCopy = 3;
    private final int msgFinish = 4;
    private final int msgConfirmOverwrite = 5;
    private final int msgRefresh = 6;
    
    private FileExplorer explorer = null;
    private PasteProgressDialog progressDialog = null;
    private ReplaceDialog overwriteDialog = null;
    private ShellFileManager fileManager = null;
    private ItemInfo targetEntry = null;
    private ItemInfo sourceEntry = null;
    private boolean copyDeclined = false;

    public FileCopyTask(FileExplorer explorer) {
        this.explorer = explorer;
        this.fileManager = explorer.getFileScanner();
        this.progressDialog = new PasteProgressDialog(explorer);
        this.overwriteDialog = new ReplaceDialog(explorer);
    }

    private void processEntry(ItemInfo entry) throws InterruptedException {
        String currentDir = this.explorer.getPathManager().getDirectory();
        // The destination name is the entry's getIconUrl() inside the current directory.
        File outFile = new File(currentDir, entry.getIconUrl());

        // Ensure we handle duplicate files properly by adding a suffix
        if (entry.getCacheFile().getPath().equals(outFile.getPath())) {
            // Only when source and destination paths are identical, i.e. pasting into the source's
            // own folder.
            outFile = this.makeUniqueName(outFile);
        }

        // The destination entry starts as a copy of the source's info, then gets the new name and
        // path.
        ItemInfo target = this.fileManager.getFileInfo(entry.getCacheFile());
        target.setBitmap(entry.getBitmap());
        target.setCount(entry.getCount());
        target.setIconUrl(outFile.getName());
        target.setCacheFile(outFile);

        // remember the pair shown by the progress dialog
        targetEntry = target;
        sourceEntry = entry;

        // push message to initialize progress
        sendEmptyMessage(msgStartCopy);
        // push message to update progress
        sendEmptyMessage(msgUpdateProgress);

        // Waiting for progress dialog setup.
        while (!this.progressDialog.isShowing()) {
            // copyFile treats a hidden progress dialog as cancelled, so the transfer must not
            // start until the handler has shown it.
            Thread.sleep(100);
        }

        // Transfer the item.
        this.copyDeclined = false;
        transferEntry(entry, target);
        final boolean transferred = this.progressDialog.isShowing() && !this.copyDeclined;

        // Close the progress dialog.
        sendEmptyMessage(msgFinish);

        // When isCutMode() is true the source is deleted recursively after a completed transfer.
        if (this.explorer.isCutMode() && transferred) {
            this.fileManager.deleteRecursively(entry.getCacheFile());
        }
    }

    /**
     * Creates the target folder and waits until it exists.
     */
    private void prepareTarget(File target) {
        // Returns once target.exists() is true, the progress dialog is hidden, or the thread is
        // interrupted, polling every 10 ms.
        this.fileManager.makeDirectory(target);
        while (!target.exists() && this.progressDialog.isShowing()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void copyChunk(File sourceFile, File targetFile, long chunkSize, int offset) throws InterruptedException {
        // The expected length is taken before the copy. Example: a 4 MiB target and a 2 MiB chunk
        // wait for 6 MiB.
        long expectLength = targetFile.length() + chunkSize;

        // copy the next chunk
        this.fileManager.copyBlock(sourceFile, targetFile, chunkSize, offset);

        long copiedSize;
        // Polls every 50 ms until the expected length is reached, the dialog is hidden, or source
        // and target lengths match. The last condition ends the wait on a short final chunk.
        do {
            Thread.sleep(50);
            copiedSize = this.targetEntry.getCacheFile().length();
        } while (this.progressDialog.isShowing() && expectLength != copiedSize
                && (sourceFile.length() != targetFile.length()));
    }

    /**
     * Ensure we return an unused filename suffix.
     */
    private File makeUniqueName(File target) {
        final String currentDir = this.explorer.getPathManager().getDirectory();
        final String affix = this.explorer.getString(R.string.fileExplorer_affix_extends);

        File outFile = this.fileManager.uniqueFileWithSuffix(target, affix);
        // Only the generated name is kept, and it is re-anchored in the current directory.
        return new File(currentDir, outFile.getName());
    }

    private void deleteTarget(ItemInfo target) throws InterruptedException {
        this.fileManager.deleteRecursively(target.getCacheFile());

        // Waits until the old target is gone so the copy starts from zero length. A target that rm
        // could not remove ends the wait when the paste is cancelled, as the other waits here do.
        while (target.getCacheFile().exists() && this.progressDialog.isShowing()) {
            Thread.sleep(100);
        }
    }

    private boolean confirmOverwrite(ItemInfo sourceEntry, ItemInfo targetEntry) throws InterruptedException {
        // push message to create dialog
        sendEmptyMessage(msgConfirmOverwrite);

        // block copy operation until the dialog is closed
        while (!this.overwriteDialog.isShowing()) {
            Thread.sleep(100);
        }
        while (this.overwriteDialog.getWindow() == null || this.overwriteDialog.isShowing()) {
            Thread.sleep(100);
        }

        // Now check the user's decision.
        return this.overwriteDialog.isSure();
    }

    public void start() {
        // Each call runs the whole paste on a new thread, because every wait here sleeps.
        new Thread(this).start();
    }

    public void transferEntry(ItemInfo source, ItemInfo target) throws InterruptedException {
        final File sourceFile = source.getCacheFile();
        final File targetFile = target.getCacheFile();

        // Replace-all skips the prompt. A declined prompt leaves the existing target untouched and
        // copies nothing. Non-directories that are not regular files are skipped.
        if (targetFile.exists()) {
            if (this.overwriteDialog.isReplaceAll()) {
                deleteTarget(target);

                if (source.isChecked()) {
                    copyDirectory(source, target);
                } else if (sourceFile.isFile()) {
                    copyFile(source, target);
                }
            } else if (confirmOverwrite(source, target)) {
                deleteTarget(target);

                if (source.isChecked()) {
                    copyDirectory(source, target);
                } else if (sourceFile.isFile()) {
                    copyFile(source, target);
                }
            } else {
                this.copyDeclined = true;
            }
        } else {
            if (source.isChecked()) {
                copyDirectory(source, target);
            } else if (sourceFile.isFile()) {
                copyFile(source, target);
            }
        }
    }

    public void copyDirectory(ItemInfo source, ItemInfo target) throws InterruptedException {
        final File sourceFile = source.getCacheFile();
        final File targetFile = target.getCacheFile();

        // create the target folder
        prepareTarget(targetFile);

        // list the children of the source folder
        final ArrayList sourceContent = this.fileManager.listFiles(sourceFile, false);

        // A null or empty listing leaves just the empty destination folder.
        if (sourceContent != null && sourceContent.size() > 0) {
            for (Iterator itor = sourceContent.iterator(); itor.hasNext();) {
                final ItemInfo sourceEntry = (ItemInfo) itor.next();
                // Destination path for this child under targetFile, named by its getIconUrl().
                final File childTarget = new File(targetFile.getPath(), sourceEntry.getIconUrl());
                final ItemInfo targetEntry = this.fileManager.getFileInfo(sourceEntry.getCacheFile());

                targetEntry.setCacheFile(childTarget);

                if (sourceEntry.isChecked()) {
                    copyDirectory(sourceEntry, targetEntry);
                } else {
                    copyFile(sourceEntry, targetEntry);
                }
            }
        }
    }

    public void copyFile(ItemInfo source, ItemInfo target) throws InterruptedException {
        final File sourceFile = source.getCacheFile();
        final File targetFile = target.getCacheFile();

        // remember the pair shown by the progress dialog
        targetEntry = target;
        sourceEntry = source;

        // defaults to copy by blocks
        int block = 0;
        // 2,097,152 bytes per chunk. block counts chunks copied so far and is passed as the
        // offset.
        long chunkSize = 1 * 1024 * 1024 * 2;
        
        while (true) {
            // push progress message to take after current chunk
            sendEmptyMessage(msgUpdateProgress);

            // File.length() is 0 for a missing file, so the target must exist before equal lengths
            // count as completed.
            if (!this.progressDialog.isShowing()
                    || (targetFile.exists() && sourceFile.length() == targetFile.length())) {
                // copy operation was cancelled or completed
                break;
            }

            // A target longer than the source triggers a 1-byte copy at the source length as the
            // offset.
            if (sourceFile.length() < targetFile.length()) {
                block = (int) sourceFile.length();
                chunkSize = 1;
                this.copyChunk(sourceFile, targetFile, 1, block);
                continue;
            }

            this.copyChunk(sourceFile, targetFile, chunkSize, block);

            block += 1;
        }
    }

    /**
     * Handle progress and completion messages from child thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case msgUpdateProgress:
            this.progressDialog.updateProgress(this.sourceEntry, this.targetEntry);
            break;
        case msgStartCopy:
            this.progressDialog.initProgress(this.sourceEntry, this.targetEntry);
            break;
        case msgFinish:
            try {
                // Dismiss failures are swallowed.
                this.progressDialog.dismiss();
            } catch(Exception e){}
            break;
        case msgConfirmOverwrite:
            this.overwriteDialog.showReplaceDialog(this.sourceEntry, this.targetEntry);
            break;
        case msgRefresh:
            this.explorer.applyShortcut();
            break;
        }

        super.handleMessage(msg);
    }

    /**
     * Copies each pending item on a worker thread.
     */
    @Override
    public void run() {
        // Items are processed in order. An interrupt on one item is printed and the next item
        // still runs.
        for (Iterator itor = this.explorer.getItems().iterator(); itor.hasNext();) {
            try {
                this.processEntry((ItemInfo) itor.next());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Pending items are cleared only when isCutMode() is true. Otherwise they remain for
        // another paste.
        if (this.explorer.isCutMode()) {
            this.explorer.getItems().clear();
        }
        
        // The listing refresh is posted once, after all items.
        sendEmptyMessage(msgRefresh);
    }
}
