/*
 * Wraps the private "PackExplorer" shared preferences file to save and read the last directory
 * path, and supplies the localized text of FileLoader's progress dialog. setDirectory writes at
 * once; getDirectory returns "" when nothing was saved.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylaria.ALovePhone.R;

/**
 * 浏览应用控制首选项
 *
 */
public class PackExplorerPrefs {

    private final String          prefName          = "PackExplorer";
    private final String          keyIsInit         = "isInit";
    private final String          keyDirectory      = "directory";
    private final String          keyLayout         = "layout";
    private final String          keyUser           = "user";
    private final String          keyVersionCode    = "versionCode";

    private SharedPreferences.Editor editor            = null;
    private SharedPreferences        prefs             = null;
    private final Context            context;

    public PackExplorerPrefs(final Context context) 
    {
        // Editor and reader come from the same preferences file, so a committed setDirectory is
        // seen by the next getDirectory.
        editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * The text of the progress dialog FileLoader shows while it reads an archive.
     */
    public String getLoadingMessage() {
        return context.getString(R.string.packExplorer_loading);
    }
    
    /**
     * @return the directory
     */
    public String getDirectory() {
        return prefs.getString(keyDirectory, "");
    }

    /**
     * @param value the directory to set
     */
    public void setDirectory(final String value) {
        editor.putString(keyDirectory, value);
        // commit() writes to storage synchronously on the calling thread.
        editor.commit();
    }
    
}
