/*
 * Reads the device's total memory from the kernel's meminfo file, scales drawable resources into
 * bitmaps of a requested size, and restarts running processes whose names are not protected. The
 * constructor keeps the context, which getScaledBitmap uses to decode resources. It also opens the
 * protect-list database, which killProcesses reads for every process it visits. getTotalMemory
 * returns bytes, or 0 when the file can't be read.
 */
package com.cylaria.ALovePhone.taskExplorer.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.cylaria.ALovePhone.taskExplorer.processMgr.TaskExplorerDatabase;
import com.cylaria.ALovePhone.common.process.AppItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MemoryHelper
{
  /**
   * Kept for getScaledBitmap, which decodes resources through it.
   */
  private Context                   context          = null; 
  private TaskExplorerDatabase      processWhitelist = null;
  
  
  public MemoryHelper(Context context)
  {
    this.context         = context;
    processWhitelist     = new TaskExplorerDatabase(context);
    
  }
  

  public long getTotalMemory()
  {
    long totalMemory = 0;
    
    try 
    {
      FileReader   fileReader    = new FileReader("/proc/meminfo");
      BufferedReader reader      = new BufferedReader(fileReader, 8192);
      // The first line of /proc/meminfo has the form "MemTotal: <n> kB", so splitting on runs of
      // whitespace puts the count at index 1.
      String[]     fields        = reader.readLine().split("\\s+");
    
      // The file counts in kB; for example 1024000 kB becomes 1048576000 bytes.
      totalMemory                      = Long.parseLong(fields[1]) * 1024;  
      reader.close();
    } 
    catch (IOException e) 
    {               
      e.printStackTrace();
    }
    
    // Stays 0 when the read failed with an IOException.
    return totalMemory;
  }


  /**
   * Scales the drawable to scaleX by bitmapHeight pixels. If createBitmap throws
   * IllegalArgumentException, for example for a width of 0, a bitmap 1 pixel wide and bitmapHeight
   * pixels tall is built instead.
   */
  public Bitmap getScaledBitmap(int resourceId, int scaleX, int bitmapHeight)
  {
    Bitmap bitmap       = BitmapFactory.decodeResource(context.getResources(),resourceId);
    int    imageWidth   = bitmap.getWidth();
    int    imageHeight  = bitmap.getHeight();
    int    scaleHeight  = bitmapHeight;
    int    scaleWidth   = scaleX;
    // Each scale factor is target size over source size; for example a 48-pixel-wide image scaled
    // to 96 gives a factor of 2.0.
    Matrix m            = new Matrix();
    // 缩放图标
    m.postScale((float) scaleWidth / imageWidth, (float) scaleHeight  / imageHeight);
    Bitmap scaledBitmap = null;
    
    try
    {
      // The matrix is applied to the whole source image, so the result is about scaleX by
      // bitmapHeight pixels.
      scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, m, true);
    }
    catch(IllegalArgumentException e)
    {
      scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1, scaleHeight, true);
      e.printStackTrace();
    }

    return scaledBitmap;
  }
  
  
  public void killProcesses(ActivityManager activityManager)
  {
    // Every running process that is not on the protect list nor named in the condition below is
    // passed to restartPackage.
    List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses(); 
    
    for(ActivityManager.RunningAppProcessInfo app : appList)
    {       
      // Drops any ":suffix", so a sub-process such as "pkg:remote" is matched and restarted under
      // its package name "pkg".
      String processName         = app.processName.split(":")[0];
      ArrayList<AppItem> appitem = null;
      AppItem item = null;
      boolean isProtected = false;
      // A process counts as protected when its stripped name equals the description of any entry
      // in the protect list.
      if(processWhitelist.getAll().size()>0)
      {
        appitem = (ArrayList<AppItem>)processWhitelist.getAll();
        for (int i = 0; i < appitem.size(); i++) 
        {
          item = appitem.get(i);  
          if(processName.equals(item.getDescription()))
          {
            isProtected = true;
          }
        }
      }    
      if(!isProtected&&(!processName.equals("com.cylaria.ALovePhone"))&&(!processName.equals("com.htc.launcher"))
          &&(!processName.equals("com.htc.rosiewidgets.showme"))
          &&(!processName.equals("com.android.phone")))
      {
        activityManager.restartPackage(processName);
      }
    }
  }

}
