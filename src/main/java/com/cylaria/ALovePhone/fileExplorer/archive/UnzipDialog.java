/*
 * Shows a progress dialog while a worker thread extracts a ZIP archive into a destination folder.
 * startUnzip creates the folder if needed, shows the dialog and starts an UnzipThread, which calls
 * extract. extract streams each entry to disk and passes progress to the UnzipHandler, which
 * updates the view. The worker and the cancel button share the output stream and the dialog's
 * showing state: cancelling dismisses the dialog and closes the stream, so extraction stops.
 */
package com.cylaria.ALovePhone.fileExplorer.archive;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.fileExplorer.view.UnZipingView;
import com.cylaria.util.FormatUtils;
import com.cylaria.util.ShellFileManager;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class UnzipDialog extends Dialog implements View.OnTouchListener{

    FileExplorer explorer = null;
    UnZipingView layout = null;
    ItemInfo item = null;
    UnzipHandler handler = null;
    String destPath = null;
    FormatUtils sizeFormatter = null;
    private File file = null;
    private ShellFileManager fileOps = null;
    /**
     * Entry names in the archive are decoded as GBK when the ZipFile is opened.
     */
    private String charset = "GBK";
    private InputStream inputStream = null;
    /**
     * Kept as a field so onTouch can close the stream of the entry being written and make the
     * worker's next write fail.
     */
    private OutputStream outputStream = null;

    public UnzipDialog(FileExplorer explorer) {
        super(explorer, R.style.customDialog);

        this.explorer = explorer;
        this.layout = new UnZipingView(explorer);
        this.handler = new UnzipHandler(this);
        this.sizeFormatter = new FormatUtils();
        this.fileOps = explorer.getFileScanner();
    }

    /**
     * The destination exists and the dialog is showing before the worker starts, because extract
     * treats a dialog that is no longer showing as a cancel.
     */
    public void startUnzip(ItemInfo item, String destPath) {
        this.item = item;
        this.destPath = destPath;
        this.file = new File(destPath);
        // A missing destination is created through the explorer's file manager, and file is then
        // recreated from the same path.
        if(!this.file.exists()) {
            this.fileOps.makeDirectory(this.file);
            this.file = new File(destPath);
        }

        this.setContentView(this.layout.getView());
        this.show();

        this.layout.getCancel().setOnTouchListener(this);

        new UnzipThread(this).start();
    }

    /**
     * destPath must end with a separator, because entry names are appended to it as they are: for
     * /x/out/ and entry a/b.txt the file is /x/out/a/b.txt. Directory entries are made with
     * mkdirs, file entries are copied through one buffer, and the method returns early once the
     * dialog stops showing.
     */
    public void extract(String zipFile, String destPath) throws IOException {
        ZipFile zSrc = new ZipFile(new File(zipFile), charset);
        try {
        Enumeration<ZipEntry> fileList = zSrc.getEntries();
        // 1048576 / 2 is 524288 bytes.
        byte[] buffer = new byte[1048576 / 2];
        int count = 0;
        // Not reset per entry, so bytes from several small entries add up toward the next report.
        int bytesSinceReport = 0;
        // Canonical destination, computed once and compared against each entry's canonical path.
        String basePath = new File(destPath).getCanonicalPath();
        while(fileList.hasMoreElements()) {
            ZipEntry entry = fileList.nextElement();
            File destFile = new File(destPath + entry.getName());
            // Entries whose path resolves outside the destination, such as a name with ../
            // segments, are skipped without writing anything.
            if(!isWithin(basePath, destFile)) {
                continue;
            }
            if(entry.isDirectory()) {
                destFile.mkdirs();
                continue;
            } else {
                // Parents are created here because a file entry can appear without an earlier
                // entry for its folder.
                if(!destFile.getParentFile().exists()) {
                    destFile.getParentFile().mkdirs();
                }
                this.outputStream = new FileOutputStream(destFile);
                try {
                this.inputStream = zSrc.getInputStream(entry);
                while((count = this.inputStream.read(buffer)) > 0) {
                    this.outputStream.write(buffer, 0, count);
                    this.outputStream.flush();
                    bytesSinceReport += count;
                    // Report progress only once a full buffer's worth has been written
                    if(bytesSinceReport < buffer.length){
                        continue;
                    }

                    // Done is the on-disk length of the current file after the flush above, and
                    // the total is that entry's declared size, so the bar shows progress within
                    // one entry only.
                    this.handler.setBytesDone(destFile.length());
                    this.handler.setBytesTotal(entry.getSize());
                    this.handler.setCurrentName(entry.getName());
                    this.handler.sendEmptyMessage(handler.MSG_PROGRESS);
                    bytesSinceReport = 0;

                    // Stop extracting once the dialog was cancelled
                    if(!this.isShowing()) {
                        return;
                    }
                }
                } finally {
                    // inputStream may still be null if getInputStream threw; both streams are
                    // closed even after the early return.
                    if (this.inputStream != null) this.inputStream.close();
                    this.outputStream.close();
                }
            }
        }
        } finally {
            zSrc.close();
        }
    }

    /**
     * Adding the separator stops a sibling such as /x/outer from matching the base /x/out; the
     * base itself also counts as inside.
     */
    private static boolean isWithin(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(view.getId() == R.id.fileExplorer_unZiping_cancel) {
                    this.layout.getCancel().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(view.getId() == R.id.fileExplorer_unZiping_cancel) {
                    this.layout.getCancel().setBackgroundDrawable(null);
                    this.dismiss();
                    try {
                        if(this.outputStream != null) {
                            this.outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.handler.sendEmptyMessage(this.handler.MSG_DONE);
                }
                break;
            default:
                break;
        }

        return true;
    }
}
