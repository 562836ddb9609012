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
     * One editor is created here and reused by every setScanned call.
     */
    public FirstRunPrefs(Context _context){      
        prefs = _context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    /**
     * Records that the storage has been scanned once.
     * @param scanned
     */
    public void setScanned(boolean scanned){    
        // commit writes synchronously and its result is ignored.
        editor.putBoolean(keyIsFirst, scanned);
        editor.commit();        
    }
    
    /**
     * Defaults to false when nothing was stored, so a fresh install reads as not scanned until
     * setScanned(true) is called.
     */
    public boolean isScanned(){
        return prefs.getBoolean(keyIsFirst, false);
    }
}
