package com.cylaria.ALovePhone;

import android.support.v4.view.ViewPager;

/**
 * ViewPager指示器接口。利用本接口可以方便的定制 ViewPager 指示器。
 *
 */
public interface ViewPagerIndicator extends ViewPager.OnPageChangeListener {
	
	/**
	 * 指示器绑定ViewPager视图对象
	 * @param view ViewPager视图对象
	 */
	public void bindViewPager(ViewPager view);
	
	/**
	 * 设置当前的页码
	 * @param position 页码
	 */
	public void setCurrentPage(int position);
}
