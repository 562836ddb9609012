package com.cylaria.ALovePhone.fileExplorer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.cylaria.ALovePhone.R;

/**
 * this class manages settings about file explorer, layout, hidden, sort type
 */
public class FileExplorerSettings {

    /**
     * The editor and prefs both use the same "FileExplorer" preference file. Writes go through
     * editor and reads through prefs.
     */
    private SharedPreferences.Editor editor = null;   // 编辑
    private SharedPreferences prefs = null;           // 保存

    /**
     * Renaming this file name makes every stored setting look absent, so the first-time defaults
     * would be written again.
     */
    private final String prefsName = "FileExplorer";  // 配置名
    private final String keyIsInit = "isInit";        // 是否是第一次初始化
    private final String keyDirectory = "directory";  // 目录
    private final String keyDirectoryHistory = "directory_history"; // 历史目录
    private final String keyLayout = "layout"; // 布局
    private final String keyUser = "user"; // 用户设置
    private final String keyIsHidden = "isHidden"; // 是否隐藏
    private final String keySortBy = "sortBy"; // 排序方法

    /**
     * class constructor,
     * create the SharedPreferences and its editor according to the preference's name
     * if it is the first time, set the defaults
     *
     * @param context context
     */
    public FileExplorerSettings(Context context) {
        //创建 edit 和 prefs，该对象通过tag名存取sharedpreference中的值
        editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // isInit() reads true when the key has never been stored. That makes this block run only
        // until the first setInit(false) is committed.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (isInit()) {
            // The flag is cleared first, so the defaults below are written once and later user
            // changes are not overwritten.
            setInit(false);
            setDirectory(Environment.getExternalStorageDirectory().toString());
            setDirectoryHistory("");
            setHidden(true);
            // Layout and sort order are stored as R.string resource ids, and callers compare
            // getLayout()/getSortBy() against those ids.
            setLayout(R.string.fileExplorer_layout_list);
            setSortBy(R.string.fileExplorer_sortBy_abc);
            setUser("user");
        }
    }

    /**
     * set the the sort pattern
     *
     * @param sortBy the sort pattern
     */
    public void setSortBy(int sortBy) {
        editor.putInt(keySortBy, sortBy);
        // Each setter commits on its own, so every value is written synchronously and immediately.
        editor.commit();
    }

    /**
     * set the user mode
     *
     * @param user user mode
     */
    public void setUser(String user) {
        editor.putString(keyUser, user);
        editor.commit();
    }

    /**
     * state whether it is the first time
     *
     * @param init first time set to true, else set to false
     */
    public void setInit(boolean init) {
        editor.putBoolean(keyIsInit, init);
        editor.commit();
    }

    /**
     * set the layout pattern
     *
     * @param layout layout pattern
     */
    public void setLayout(int layout) {
        editor.putInt(keyLayout, layout);
        editor.commit();
    }

    /**
     * set the current directory
     *
     * @param path current directory
     */
    public void setDirectory(String path) {
        editor.putString(keyDirectory, path);
        editor.commit();
    }

    /**
     * set the hidden state
     *
     * @param hidden hidden state
     */
    public void setHidden(boolean hidden) {
        editor.putBoolean(keyIsHidden, hidden);
        editor.commit();
    }

    /**
     * get the first time state
     *
     * @return the first time state
     */
    public boolean isInit() {
        return prefs.getBoolean(keyIsInit, true);
    }

    /**
     * get the  current directory
     *
     * @return the  current directory
     */
    public String getDirectory() {
        // This returns "" only when no directory was ever stored. After the constructor runs, it
        // holds the external storage path.
        return prefs.getString(keyDirectory, "");
    }

    /**
     * get  layout pattern
     *
     * @return  layout pattern
     */
    public int getLayout() {
        // 0 means "not stored", because generated resource ids are never 0.
        return prefs.getInt(keyLayout, 0);
    }

    /**
     * set  directory history
     *
     * @param history directory history
     */
    public void setDirectoryHistory(String history) {
        editor.putString(keyDirectoryHistory, history);
        editor.commit();
    }
    
    /**
     * get hidden state
     *
     * @return hidden state
     */
    public boolean isHidden() {
        // The default true matches the value the constructor writes on first run.
        return prefs.getBoolean(keyIsHidden, true);
    }

    /**
     * get the sort pattern
     *
     * @return  sort pattern
     */
    public int getSortBy() {
        return prefs.getInt(keySortBy, 0);
    }
}
