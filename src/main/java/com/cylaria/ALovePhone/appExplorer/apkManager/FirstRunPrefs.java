package com.cylaria.ALovePhone.appExplorer.apkManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * preferencesName : AppExplorerInstall<br>
 * preferencesKey : isFirst<br>
 */
public class FirstRunPrefs {
    private final String prefName = "AppExplorerInstall";    
    public final String keyIsFirst = "isFirst";
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    
    /**
     * One editor is created here and reused by every setFirstRun call.
     */
    public FirstRunPrefs(Context _context){      
        prefs = _context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    /**
     * Set it is the first run the software.
     * @param isFirst
     */
    public void setFirstRun(boolean isFirst){    
        // commit writes synchronously and its result is ignored.
        editor.putBoolean(keyIsFirst, isFirst);
        editor.commit();        
    }
    
    /**
     * Defaults to false when nothing was stored, so a fresh install reads as not first run until
     * setFirstRun(true) is called.
     */
    public boolean isFirstRun(){
        return prefs.getBoolean(keyIsFirst, false);
    }
}
