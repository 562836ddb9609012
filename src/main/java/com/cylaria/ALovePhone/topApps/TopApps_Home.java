/*
 * Home screen for top apps. It shows the layout from HomeViews and starts two embedded activities,
 * an app list and a list of necessary apps, through a LocalActivityManager. Their window views
 * become the pages of a ViewPager that is linked to a page indicator. Lifecycle calls are
 * forwarded to the manager so the embedded activities pause, resume and are destroyed along with
 * this screen. The back and download buttons share one touch listener that highlights on press and
 * acts on release.
 */
package com.cylaria.ALovePhone.topApps;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.appList.TopApps_AppList;
import com.cylaria.ALovePhone.topApps.download_manager.Download_Manager;
import com.cylaria.ALovePhone.topApps.necessary.TopApps_Necessary;

import java.util.ArrayList;

/**
 * 主页面
 */
public class TopApps_Home extends Activity implements View.OnTouchListener
{    
  private LocalActivityManager      tabManager       = null;
  private Context                   homeContext      = null;
  private HomeViews                 views            = null;
  
  
  private View startTab(String label, Intent intent)
  {
    // The manager returns the embedded activity's window, and its decor view becomes one pager
    // page.
    final Window window = tabManager.startActivity(label, intent);
    return window.getDecorView();
  }
  
  
  /**
   * 打开下载管理器
   */
  private void openDownloadManager()
  {
    Intent downloadManager      = new Intent(this, Download_Manager.class);    
    startActivity(downloadManager);
  }
  
  
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
       
    views = new HomeViews(this);
    setContentView(views.getRootView());
    
    // 标签管理        
    tabManager = new LocalActivityManager(this, true);
    // Restores the manager from the saved state; it must come before startTab launches any
    // embedded activity.
    tabManager.dispatchCreate(icicle);
        
    // 创建标签
    homeContext           = this;  
    final ArrayList<View> pages = new ArrayList<View>();
    
    // "A" and "B" are the ids under which the manager tracks the two embedded activities.
    pages.add(startTab("A", new Intent(homeContext, TopApps_AppList.class)));    
    pages.add(startTab("B", new Intent(homeContext, TopApps_Necessary.class)));
        
    // 标题加粗
    views.getTitleView().getPaint().setFakeBoldText(true);     
            
    // 按钮事件绑定
    views.getBackButton().setOnTouchListener(this);
    views.getDownloadButton().setOnTouchListener(this);

    // 绑定页面视图
    views.getViewPager().setAdapter(new TopAppsPagerAdapter(this, pages));
    // Links the indicator to the pager before the first page is selected.
    views.getIndicator().setViewPager(views.getViewPager());  
    views.getIndicator().setCurrentItem(0);
    // The indicator also listens for page changes, so it follows swipes.
    views.getViewPager().setOnPageChangeListener(views.getIndicator());
  }  

  
  @Override
  public void onPause()
  {
    super.onPause();
    com.baidu.mobstat.StatService.onPause(this);
    // isFinishing tells the manager whether the embedded activities are pausing for good.
    tabManager.dispatchPause(isFinishing());
  }
  
  
  @Override
  protected void onResume()
  {
    super.onResume();
    com.baidu.mobstat.StatService.onResume(this);
    tabManager.dispatchResume();
  }
  
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The pages started through the manager end with this screen.
    tabManager.dispatchDestroy(isFinishing());
  }
  

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if(view.getId() == R.id.topapps_back)
    {
      switch (event.getAction())
      {
        case MotionEvent.ACTION_DOWN:
          // The pressed background is shown only while the finger is down.
          views.getBackButton().setBackgroundResource(R.drawable.xda_back);
          break;
        case MotionEvent.ACTION_UP:
          views.getBackButton().setBackgroundDrawable(null);
          // Runs on any release, since only ACTION_CANCEL skips the action.
          finish();
          break;
        case MotionEvent.ACTION_CANCEL:
          views.getBackButton().setBackgroundDrawable(null);
          break;
      }
    }
    else if(view.getId() == R.id.topapps_download)
    {
      switch (event.getAction())
      {
        case MotionEvent.ACTION_DOWN:
          views.getDownloadButton().setBackgroundResource(R.drawable.xda_back);
          break;
        case MotionEvent.ACTION_UP:
          views.getDownloadButton().setBackgroundDrawable(null);
          // Opens the download manager on top of this screen without finishing it.
          openDownloadManager();
          // 点击下载事件
          break;
        case MotionEvent.ACTION_CANCEL:          
          views.getDownloadButton().setBackgroundDrawable(null);
          break;
      }
    }
    // Returns true for every event so that this view receives the rest of the gesture, including
    // ACTION_UP.
    return true;
  }  
}
