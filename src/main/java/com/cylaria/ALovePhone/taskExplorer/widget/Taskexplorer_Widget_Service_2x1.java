/*
 * Background service that drives a 2x1 home-screen memory widget. A worker thread started in
 * onCreate rebuilds the widget's text and usage bar every 3 seconds. A click on the widget's
 * release button delivers releaseAction through onStart; the thread then kills unprotected
 * processes and animates a bar shrinking from the old used width to the new one. The running and
 * releasing flags are volatile because the main thread writes them in onStart and onDestroy while
 * the worker thread reads them. buildRemoteViews must run before the bar and visibility methods,
 * because it sets the context and remoteViews they use.
 */
package com.cylaria.ALovePhone.taskExplorer.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.cylaria.ALovePhone.R;

public class Taskexplorer_Widget_Service_2x1 extends Service implements Runnable 
{                                                 
  /**
   * Matched against incoming intents in onStart and placed on the release button's pending intent
   * by bindReleaseButton.
   */
  public final String releaseAction  = "com.cylaria.release.action.RELEASE2x1";
  public final String serviceName    = "com.cylaria.release.service.WATHET_SERVICE2x1";
  
  private         MemoryHelper            memoryHelper     = null;
  private         ActivityManager         activityManager  = null;
  /**
   * One instance, created in onCreate, is refilled by every getMemoryInfo call.
   */
  private         ActivityManager.MemoryInfo memoryInfo    = null;
  
  /**
   * Assigned in buildRemoteViews, not in onCreate, so it is null until the first widget build.
   */
  private         Context                 context          = null;
  private         RemoteViews             remoteViews      = null;
  
  // 服务的运行/释放状态
  private volatile boolean                running          = false; // 服务是否正在运行
  /**
   * Set to true on the main thread by onStart and cleared by the worker thread in run; volatile so
   * each loop pass sees the latest value.
   */
  private volatile boolean                releasing        = false; // 服务是否处于释放状态
  
  // 释放内存属性
  private final   int                     stepValue        = 100;
  private final   int                     refreshPeriod    = 3000; // 3秒更新一次
  /**
   * Time budget in milliseconds that releaseMemory spreads over the pixel difference to pick a
   * slower animation step when the change is small.
   */
  private final   int                     minReleaseTime   = 500;
  private         int                     elapsedMs        = 0;
  
  
  
  /**
   * Converts a usage percentage into a bar width in pixels. The factor is fixed for 320, 720 and
   * 800 pixel wide screens, and (width - 250) / 100 for any other width. For example, a 480-wide
   * screen gives 2.3, so 60 percent becomes 138.
   */
  private int scaleByScreenWidth(int usedPercent)
  {
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    int screenWidth = metrics.widthPixels;

    double base = (screenWidth - 250) / (float) 100;
    float widthFactor;
    
    if(screenWidth == 320)
      widthFactor = 1.0f;
    else if(screenWidth == 720)
      widthFactor = 2.0f;
    else if(screenWidth == 800)
      widthFactor = 2.4f;
    else
      widthFactor = (float)base;
    
    // The cast truncates toward zero; for example 2.3 * 61 = 140.3 gives 140.
    return (int)(widthFactor * usedPercent);
  }
  
  /**
   * 修改进度条
   * @param usedPercent 选中百分比
   */
  private void updateProgressBar(int usedPercent)
  {   
    ComponentName         myName        = new ComponentName(this, Taskexplorer_Widget_2x1.class);
    AppWidgetManager      appWidgetManager = AppWidgetManager.getInstance(this);
    // The light-blue bitmap is resized to the current animation width; it is only visible while
    // showReleasingState is in effect.
    Bitmap bitmap = memoryHelper.getScaledBitmap(R.drawable.taskexplorer_widget_wathet_blue_right, usedPercent, getBitmapHeight());        
     
    remoteViews.setImageViewBitmap(R.id.taskexplorer_widget_2x1_wathet_blue_right, bitmap);    
    // Pushes the shared remoteViews to every instance of the widget provider.
    appWidgetManager.updateAppWidget(myName, remoteViews);
  }


  /**
   * 更新插件
   */
  private void updateWidget()
  {   
    ComponentName         myName          = new ComponentName(this, Taskexplorer_Widget_2x1.class);
    AppWidgetManager      appWidgetManager = AppWidgetManager.getInstance(this);
    // Builds a fresh RemoteViews and replaces the field, so visibility changes made earlier by
    // showReleasingState are lost; this is why releaseMemory calls showReleasingState again after
    // this.
    appWidgetManager.updateAppWidget(myName, buildRemoteViews(this));
  }
  
  
  
  /**
   * 绑定释放按钮事件
   */
  private void bindReleaseButton()
  {
    Intent intent = new Intent(releaseAction).setPackage(context.getPackageName());
    // Request code 0 with no flags, so repeated calls can hand back the same pending intent for
    // this action.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
    remoteViews.setOnClickPendingIntent(R.id.taskexplorer_widget_2x1_release_memory, pendingIntent);
  }


  private String getUsedMemoryText()
  {
    activityManager.getMemoryInfo(memoryInfo);
    // Used megabytes are (total - available) bytes divided twice by 1024, plus 1; for example 1
    // GiB total with 512 MiB free gives 513.
    long usedMemory    = (memoryHelper.getTotalMemory()-memoryInfo.availMem)/1024/1024+1; 
    return String.valueOf(usedMemory);
  } 


  private String getAvailableText()
  {     
    activityManager.getMemoryInfo(memoryInfo);
    long   number = memoryInfo.availMem;
    return Formatter.formatFileSize(context, number);
  }
  
  
  private String getTotalText()
  {
    activityManager.getMemoryInfo(memoryInfo);
    long   total = memoryHelper.getTotalMemory();   
    return Formatter.formatFileSize(context, total);
  }


  private int getUsedPercent()
  {
    activityManager.getMemoryInfo(memoryInfo);
    long total = memoryHelper.getTotalMemory();
    // Computed in float before scaling to 100 and truncating; for example 1000 total with 400
    // available gives 60.
    return (int) (((float) (total - memoryInfo.availMem) / (float) total) * 100f);
  }


  private int getBitmapHeight()
  {
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    int screenWidth = metrics.widthPixels;
  
    int   bitmapHeight;
    
    // Bar heights are fixed for the three known screen widths; any other width gets 88.
    if(screenWidth == 320)
      bitmapHeight = 59;
    else if(screenWidth == 720)
      bitmapHeight = 117;
    else if(screenWidth == 800)
      bitmapHeight = 78;
    else
      bitmapHeight = 88;
    
    return bitmapHeight;
  } 


  /**
   * 显示正在释放内存的状态
   */
  private void showReleasingState()
  {                                
    // Shows the releasing label and the animated light-blue bar, and hides all memory text while
    // processes are killed.
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_releasing_memory           ,View.VISIBLE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_wathet_blue_right          ,View.VISIBLE);
    
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_sys_memory                 ,View.GONE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_used_memory                ,View.GONE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_used_size                  ,View.GONE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_usable_memory              ,View.GONE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_unit                       ,View.GONE);
    
    ComponentName         myName           = new ComponentName(this, Taskexplorer_Widget_2x1.class);
    AppWidgetManager      appWidgetManager = AppWidgetManager.getInstance(this);    
    appWidgetManager.updateAppWidget(myName, remoteViews);
  }


  /**
   * 显示空闲的状态
   */
  private void showIdleState()
  {
    // Reverses showReleasingState: hides the animation views and shows the memory figures again.
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_releasing_memory           ,View.GONE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_wathet_blue_right          ,View.GONE);
    
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_sys_memory                 ,View.VISIBLE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_used_memory                ,View.VISIBLE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_used_size                  ,View.VISIBLE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_usable_memory              ,View.VISIBLE);
    remoteViews.setViewVisibility(R.id.taskexplorer_widget_2x1_unit                       ,View.VISIBLE);
    
    ComponentName         myName           = new ComponentName(this, Taskexplorer_Widget_2x1.class);
    AppWidgetManager      appWidgetManager = AppWidgetManager.getInstance(this);    
    appWidgetManager.updateAppWidget(myName, remoteViews);
  }


  
  /**
   * 定时更新百分比
   */
  private void tickRefresh()
  {
    // Called once per worker pass, so the widget is rebuilt after 30 calls, about every 3 seconds.
    elapsedMs += stepValue; 
    // 每3秒检查一次数据
    if(elapsedMs >= refreshPeriod)  
    {
      updateWidget();  
      elapsedMs = 0;
    }    
  }
  
  
  
  /**
   * 释放内存
   * @throws InterruptedException 
   */
  private void releaseMemory() throws InterruptedException
  {                
    // Shown before the measurement and the kill, so the bar is visible for the whole release.
    showReleasingState();
    
    // The old width is measured before any process is killed, so the animation starts from the
    // pre-release usage.
    int preUsedPercent = getUsedPercent();    
    preUsedPercent = scaleByScreenWidth(preUsedPercent);
    
    activityManager.getMemoryInfo(memoryInfo);

    // updateWidget then rebuilds the text and dark bar with the new figures, and the releasing
    // views are shown again on the rebuilt RemoteViews.
    memoryHelper.killProcesses(activityManager);
    updateWidget();
    showReleasingState();
    
    int nowUsedPercent = getUsedPercent();
    nowUsedPercent = scaleByScreenWidth(nowUsedPercent);
    
    int      timeGap      = 0; 
    // The step is both the pixels removed per frame and the sleep in milliseconds between frames.
    int      step         = getStepSize();
    
    // 根据释放前后的差值调整动画步长
    if(preUsedPercent > nowUsedPercent)
    {
      // For example, pre 230 and now 180 gives 500 / 50 = 10, below step 50, so step stays 50; a
      // 5-pixel drop gives 100, so the step becomes 100 and the frames slow down. When usage did
      // not drop, step becomes 0.
      timeGap = minReleaseTime/(preUsedPercent-nowUsedPercent);
      if(timeGap >= step)
        step = timeGap;
    }
    else
      step = timeGap;
    
    // Starts one step above the old width, so the first decrement draws the old width. With pre
    // 230, now 180 and step 50, it draws 230, then 180, then breaks on equality. A step never
    // goes below the target, so the last value drawn is the target and the next pass breaks.
    int barWidth = preUsedPercent + step;
    while(isRunning())
    {         
      if(barWidth > nowUsedPercent) 
      {
        barWidth = Math.max(barWidth - step, nowUsedPercent);
        updateProgressBar(barWidth);        
      }
      else if(barWidth < nowUsedPercent)
      {
        // Reached only when usage rose, with step 0: draws the old width once and makes it the
        // target, so the next pass breaks on equality.
        updateProgressBar(barWidth);
        nowUsedPercent = barWidth;
      }
      else if(barWidth <= nowUsedPercent)
        break;
                        
      Thread.sleep(step);
    }
    
    // Also reached when the service stops mid-animation, since the loop checks isRunning, so the
    // idle views come back either way.
    showIdleState();
  }

  
  
  private int getStepSize()
  {
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    int screenWidth    = metrics.widthPixels;
    
    int  stepSize = 0;
    
    // 720-wide screens step 80 and 800-wide screens step 150; all others step 50.
    if(screenWidth==720)
      stepSize   = 80;
    else if(screenWidth==320)
      stepSize   = 50;
    else if(screenWidth==800)
      stepSize   = 150;
    else  
      stepSize   = 50;
    
    return stepSize;
  }
  
  
  
  
  
  /**
   * 构造RemoteViews
   * @param context
   * @return
   */ 
  public RemoteViews buildRemoteViews(Context context)
  {     
    // Must be set first, because scaleByScreenWidth, getBitmapHeight and bindReleaseButton all read
    // this.context.
    this.context    = context;
    // A new RemoteViews on each call replaces the field, so later partial updates in this class
    // apply to the latest build.
    remoteViews     = new RemoteViews(context.getPackageName(), R.layout.taskexplorer_widget_2x1);
    
    int usedPercent = getUsedPercent();
    usedPercent     = scaleByScreenWidth(usedPercent);
    int bitmapHeight= getBitmapHeight();
    
    // 数据
    remoteViews.setTextViewText(R.id.taskexplorer_widget_2x1_used_memory, getUsedMemoryText());         
    remoteViews.setTextViewText(R.id.taskexplorer_widget_2x1_usable_memory, 
        context.getResources().getString(R.string.taskexplorer_widget_usable_size) +" "+ getAvailableText());        
    remoteViews.setTextViewText(R.id.taskexplorer_widget_2x1_sys_memory,  
        context.getResources().getString(R.string.taskexplorer_widget_memory_size) +" "+ getTotalText());

    // 进度条
    Bitmap bitmap          = memoryHelper.getScaledBitmap(R.drawable.taskexplorer_widget_mazarine_right, usedPercent, bitmapHeight);
    // The dark bar shows current usage while the widget is idle.
    remoteViews.setImageViewBitmap(R.id.taskexplorer_widget_2x1_mazarine_right, bitmap);
    
    // 按钮
    bindReleaseButton();
   
    
    return remoteViews;
  }  
  

  public void setReleasing(boolean releasing)
  {
    this.releasing = releasing;
  }


  public boolean isReleasing()
  {
    return this.releasing;
  }


  public boolean isRunning()
  {
    return running;
  }
  
  
  @Override
  public IBinder onBind(Intent intent)
  {
    // The service cannot be bound; it is only started.
    return null;
  }



  @Override
  public void onCreate()
  {
    super.onCreate();
    
    // Built with the service as context, so the bitmaps decode from this package's resources.
    memoryHelper       = new MemoryHelper(this);
    activityManager    = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    memoryInfo         = new ActivityManager.MemoryInfo();
    
    Thread  serviceThread = new Thread(this);
    
    // The worker sets running itself, so isRunning is false until the thread actually starts.
    serviceThread.start();
  }



  @Override
  public void onDestroy()
  {
    // The worker checks this flag on every pass, so it stops after its current sleep or after the
    // release animation ends.
    running = false;
    super.onDestroy();
  }


  
  @Override
  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    
    if(intent != null)
    {
      // Any start intent other than the release action only starts the service.
      if(intent.getAction().equals(releaseAction))
      {
        setReleasing(true);
      }
    }    
  }



  @Override
  public void run()
  {
    try
    {
      // Set on the worker thread before the first build, so the loop below runs until onDestroy
      // clears it.
      running = true;
      updateWidget();
      
      while(isRunning())
      {
        if(isReleasing())
        {  
          // A release runs to completion before refresh resumes. elapsedMs is not reset by it.
          releaseMemory();
          // Cleared only after the animation finishes, so the next pass goes back to periodic
          // refresh.
          releasing = false;
        }
        else
          tickRefresh();

        Thread.sleep(stepValue);
      }
    }
    catch (InterruptedException e)
    {
      // An interrupt during any sleep ends the worker loop.
      e.printStackTrace();
    } 
  }

}
