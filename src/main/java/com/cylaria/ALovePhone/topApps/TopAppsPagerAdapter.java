package com.cylaria.ALovePhone.topApps;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.k;
import android.view.View;

import java.util.ArrayList;

/**
 * Adapter over a fixed list of page views. Pages are never created or destroyed here, only
 * attached to and detached from the pager.
 */
class TopAppsPagerAdapter extends k
{
  final TopApps_Home     home;
  private final ArrayList <View>      pages;
  
  
  TopAppsPagerAdapter(TopApps_Home home, ArrayList <View> pages)
  {
    this.home        = home;
    this.pages        = pages;
  }
  
  
  @Override
  public int a()
  {
    return pages.size();
  }

  
  @Override
  public Object a(View container, int position)
  {
    ((ViewPager) container).addView(pages.get(position));
    // The page view itself is returned as the key, so the identity check below matches it.
    return pages.get(position);
  }


  @Override
  public void a(Parcelable state, ClassLoader loader)
  {
  }


  @Override
  public void a(View container)
  {    
  }


  @Override
  public void a(View container, int position, Object object)
  {
    ((ViewPager) container).removeView(pages.get(position));
  }


  @Override
  public boolean a(View view, Object object)
  {
    return view == object;
  }


  @Override
  public Parcelable b()
  {
    // No state is saved, and the restore method above ignores any state it receives.
    return null;
  }


  @Override
  public void b(View container)
  {
  }
}
