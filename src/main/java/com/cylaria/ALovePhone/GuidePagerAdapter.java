/*
 * Serves a ViewPager from a list of page views: the view at each index is added to the pager when
 * its page is created and removed when the page is destroyed. That same view is also the page key.
 * The list starts null, so setPages must be called before the pager asks for getCount.
 */
package com.cylaria.ALovePhone;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	private List pages = null;

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	public void setPages(List pages) {
		this.pages = pages;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches only because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View container) {
	}
}
