/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the pager when
 * instantiated and removed when destroyed, and the page view itself serves as the key object.
 * Saving state and the update hooks do nothing.
 */
package com.cylaria.ALovePhone.topApps;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

class TopAppsPagerAdapter extends PagerAdapter
{
  final TopApps_Home     home;
  private final ArrayList <View>      pages;
  
  
  TopAppsPagerAdapter(TopApps_Home home, ArrayList <View> pages)
  {
    this.home        = home;
    this.pages        = pages;
  }
  
  
  @Override
  public int getCount()
  {
    // Fixed by the list passed to the constructor.
    return pages.size();
  }

  
  @Override
  public Object instantiateItem(View container, int position)
  {
    ((ViewPager) container).addView(pages.get(position));
    // The view is returned as its own key, which isViewFromObject compares by identity.
    return pages.get(position);
  }


  @Override
  public void restoreState(Parcelable state, ClassLoader loader)
  {
  }


  @Override
  public void startUpdate(View container)
  {    
  }


  @Override
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager) container).removeView(pages.get(position));
  }


  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }


  @Override
  public Parcelable saveState()
  {
    return null;
  }


  @Override
  public void finishUpdate(View container)
  {
  }
}
