/*
 * Opens an explorer entry: folders become the new current directory, and anything else goes to the
 * file launcher, with a short toast if opening fails.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.widget.Toast;

import com.cylaria.ALovePhone.R;
import com.cylaria.util.WallpaperHelper;
import com.cylaria.ALovePhone.common.process.ItemInfo;

/**
 * 打开文件管理类
 * */
public class FileOpener {
    private FileExplorer explorer = null;
    private WallpaperHelper fileLauncher = null;
    private String errorMessage = null;

    /**
     * 构造函数
     * @param explorer
     * */
    public FileOpener(FileExplorer explorer) {
        this.explorer = explorer;
        this.fileLauncher = new WallpaperHelper(explorer);
        this.errorMessage = explorer.getString(R.string.fileExplorer_open_error);
    }

    /**
     * 打开文件Entry
     * @param entry
     * */
    public void openEntry(ItemInfo entry) {
        // Visible entries navigate by getPath() and checked ones by their cache file's path; only
        // entries that are neither are handed to openFile.
        if (entry.isVisible()) {
            this.explorer.getPathManager().setDirectory(entry.getPath());
            this.explorer.applyShortcut();
        } else if (entry.isChecked()) {
            this.explorer.getPathManager().setDirectory(entry.getCacheFile().getPath());
            this.explorer.applyShortcut();
        } else {
            try {
                this.fileLauncher.openFile(entry.getCacheFile());
            } catch (Exception e) {
                // Example: for a file named a.txt, the toast shows the fileExplorer_open_error
                // text followed by <a.txt>.
                StringBuilder error = new StringBuilder().append(this.errorMessage);
                error.append("<").append(entry.getCacheFile().getName()).append(">");
                Toast.makeText(this.explorer, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
