package com.cylaria.ALovePhone.topApps;

import android.content.Context;
import android.content.SharedPreferences;

public class TopAppsPrefs
{
  private SharedPreferences.Editor editor    = null;
  private SharedPreferences   preferences    = null;
  
  
  private final String        prefsName      = "TopApps";
  private final String        initKey        = "isInit";
  private final String        hiddenKey      = "isHidden";
  private final String        showDataListKey= "isShowDataList";
  private final String        downloadKey    = "isDownload";  
  
  
  public TopAppsPrefs(Context context)
  {
    // Both handles refer to the same "TopApps" file, opened in private mode.
    editor      = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
    preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }
  
  
  /**
   * 设置初始化状态
   */
  public void setFirstRun(boolean value)
  {
    editor.putBoolean(initKey, value);
    // commit writes synchronously before returning.
    editor.commit();
  }
  
  
  /**
   * 读取初始化标记
   * @return 保存的标记, 未保存时为 true
   */
  public boolean isFirstRun()
  {
    // Before setFirstRun is first called, this returns true, so TopApps opens the tip page.
    return preferences.getBoolean(initKey, true);
  }
}
