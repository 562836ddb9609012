/*
 * Binds the tab children to a ViewPager. A tap calls setCurrentItem, which moves the pager and
 * selects the tab. The pager callbacks update currentPage and pageOffset so onDraw can slide the
 * underline between tabs. select recolours every child and resets the offset, while onPageScrolled
 * only moves the line. The caller must call setViewPager and also register this as the pager's
 * listener, because setViewPager does not, or the line won't follow swipes.
 */
package com.cylaria.ALovePhone.topApps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Page indicator for TopApps_Home: its children, declared in the layout, are the page tabs in
 * page order. The current tab's text is highlighted and a line is drawn under it
 * (IndicatorStyle.Underline), following the pager while it scrolls. Tapping a tab shows its page.
 */
public class TabPageIndicator extends LinearLayout implements ViewPagerIndicator, View.OnClickListener
{
  private final Paint         linePaint     = new Paint();
  private final IndicatorStyle style        = IndicatorStyle.Underline;
  private ViewPager           viewPager     = null;
  private int                 currentPage   = 0;
  private float               pageOffset    = 0f;

  public TabPageIndicator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // LinearLayout skips onDraw while willNotDraw is set, so without this the underline would
    // never be painted.
    setWillNotDraw(false);
    linePaint.setColor(Color.parseColor("#2c4870"));
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    for (int i = 0; i < getChildCount(); i++)
    {
      // A tab's index among the children is its page number, which onClick reads back with
      // indexOfChild.
      getChildAt(i).setOnClickListener(this);
    }
  }

  public void setViewPager(ViewPager view)
  {
    viewPager = view;
  }

  public void setCurrentItem(int item)
  {
    if (viewPager != null)
    {
      viewPager.setCurrentItem(item);
    }
    select(item);
  }

  private void select(int item)
  {
    currentPage = item;
    pageOffset = 0f;
    for (int i = 0; i < getChildCount(); i++)
    {
      View tab = getChildAt(i);
      tab.setSelected(i == item);
      if (tab instanceof TextView)
      {
        ((TextView) tab).setTextColor(i == item ? Color.parseColor("#2c4870") : Color.GRAY);
      }
    }
    invalidate();
  }

  public void onClick(View tab)
  {
    setCurrentItem(indexOfChild(tab));
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    currentPage = position;
    pageOffset = positionOffset;
    invalidate();
  }

  public void onPageSelected(int position)
  {
    select(position);
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (style != IndicatorStyle.Underline || getChildCount() == 0)
    {
      return;
    }
    float tabWidth = getWidth() / (float) getChildCount();
    // Example: three tabs on a 300-pixel bar give tabWidth 100. Halfway from page 0 to page 1
    // (position 0, offset 0.5), the line spans 50 to 150.
    float left = (currentPage + pageOffset) * tabWidth;
    // Four density-independent pixels, so on density 2 the line is 8 pixels tall, drawn along the
    // bottom edge.
    float lineHeight = 4 * getResources().getDisplayMetrics().density;
    canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
  }
}
