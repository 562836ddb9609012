package com.cylaria.ALovePhone.topApps;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 的指示器接口。
 */
public interface ViewPagerIndicator extends ViewPager.OnPageChangeListener
{
  /**
   * 设置ViewPager
   * 
   * @param view 对应的 ViewPager.
   */
  void setViewPager(ViewPager view);
  
  
  /**
   * 设置当前位置。
   * 
   * @param item 要被设定为当前的项， 0 表示第一项
   */
  void setCurrentItem(int item);  
}
