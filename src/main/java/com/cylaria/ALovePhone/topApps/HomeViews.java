/*
 * Inflates the top-apps home layout once and keeps references to its back button, title, page
 * indicator, pager and download button, so TopApps_Home can wire them without repeating lookups.
 * Each getter returns the same instance on every call.
 */
package com.cylaria.ALovePhone.topApps;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 主页面的视图集合
 */
public class HomeViews
{
  private View                  rootView         = null;
  private RelativeLayout        headerLayout     = null;
  private LinearLayout          backButton       = null;
  private TextView              titleView        = null;
  private ViewPagerIndicator    indicator        = null;  
  private ViewPager             viewPager        = null;
  private LinearLayout          downloadButton   = null;
  
  
  /**
   * 构造器
   * @param context
   */
  public HomeViews(Context context)
  {
    // Inflated with no parent; the caller sets rootView as the activity content.
    rootView         = LayoutInflater.from(context).inflate(R.layout.topapps_home, null);
    
    backButton       = (LinearLayout)    rootView.findViewById(R.id.topapps_back);        
    titleView        = (TextView)        rootView.findViewById(R.id.topapps_title);        
    // The view with id topapps_tpi must implement ViewPagerIndicator, otherwise this cast throws
    // ClassCastException.
    indicator        = (ViewPagerIndicator)      rootView.findViewById(R.id.topapps_tpi);
    viewPager        = (ViewPager)       rootView.findViewById(R.id.topapps_viewpager);
    downloadButton   = (LinearLayout)    rootView.findViewById(R.id.topapps_download);
  }
  
  
  public View getRootView()
  {
    return rootView;
  }


  public LinearLayout getBackButton()
  {
    return backButton;
  }

  
  public TextView getTitleView()
  {
    return titleView;
  }


  public ViewPagerIndicator getIndicator()
  {
    return indicator;
  }


  public ViewPager getViewPager()
  {
    return viewPager;
  }


  public LinearLayout getDownloadButton()
  {
    return downloadButton;
  }
}
