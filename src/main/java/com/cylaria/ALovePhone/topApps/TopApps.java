/*
 * Launcher activity that forwards to another page on every resume and then finishes itself. It
 * opens the network tip page while the first-run flag is still set, an offline page when no
 * network is available, and the home page otherwise. onCreate only opens the preferences that
 * routeByNetworkState reads. onPause and onResume also report to a statistics service.
 */
package com.cylaria.ALovePhone.topApps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cylaria.ALovePhone.topApps.tipNetwork.TopApps_NetWork;
import com.cylaria.ALovePhone.topApps.tipNetwork.TopApps_TipNetwork;
import com.cylaria.util.NetworkStateChecker;

/**
 * TopApps 启动类<br>
 * 根据初始化标记与网络状态跳转到相应页面
 */
public class TopApps extends Activity
{ 
  private TopAppsPrefs            prefs             = null;
  
  
  /**
   * 根据网络状态跳转
   */
  private void routeByNetworkState()
  {
    // 检测是否需要导航
    if(prefs.isFirstRun())
      openTipNetwork();
    else
    {
      // Checked on each resume, so the page chosen follows the network state at that moment.
      NetworkStateChecker checker = new NetworkStateChecker(TopApps.this);
      // 网络不可用
      if(checker.isNetworkAvailable() == false)
      {
        Intent offlineIntent = new  Intent(this, TopApps_NetWork.class);
        startActivity(offlineIntent);
        finish();
      }
      else  // 网络可用        
      {
        // openHome does not finish this activity, so it is finished here and Back does not return
        // to it.
        openHome();
        finish();
      }      
    }    
  }
  
  
  /**
   * 打开导航页
   */
  private void openTipNetwork()
  {        
    Intent tipNetworkIntent = new Intent(this, TopApps_TipNetwork.class);
    startActivity(tipNetworkIntent);
    // Finished so that Back from the tip page does not land on this router again.
    finish();
  }

  
  /**
   * 打开应用程序界面
   */
  public void openHome()
  { 
    Intent home = new Intent(this, TopApps_Home.class);
    startActivity(home);
  }
  
  
  @Override
  protected void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
         
    prefs = new TopAppsPrefs(this);
  }
  
  
  @Override
  public void onPause()
  {
    super.onPause();
    com.baidu.mobstat.StatService.onPause(this);
  }

  
  @Override
  protected void onResume()
  {
    super.onResume();
    // 根据网络状态,跳转
    routeByNetworkState();
    com.baidu.mobstat.StatService.onResume(this);
  }
}
