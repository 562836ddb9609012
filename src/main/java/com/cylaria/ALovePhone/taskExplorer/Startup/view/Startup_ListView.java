/*
 * A ListView that draws one pinned section header over its rows. onMeasure sizes the header view,
 * onLayout places it at the top and calls updateHeader for the first visible position, and
 * dispatchDraw paints it after the rows so it sits on top. setAdapter accepts only an
 * AppListAdapter and also registers it as the scroll listener. updateHeader asks that adapter for
 * a section type, binds the header through it, and then places or hides the header.
 */
package com.cylaria.ALovePhone.taskExplorer.Startup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.taskExplorer.Startup.AppListAdapter;

/**
 * Startup_ListView
 * Startup_ListView 继承自 ListView，带有悬浮的分组头部
 * 
 * */
public class Startup_ListView extends ListView {
	/**
	 * Last section type from the adapter: 0 hides the header, 1 pins it fully opaque at the top,
	 * and 2 lets the first visible row push it up. It keeps its previous value when no adapter is
	 * set.
	 */
	private int headerMode = 0;
	/**头部视图*/
	private View headerView;
	/**是否显示头部*/
	private boolean headerShown;
	/**头部区域的宽度*/
	private int headerWidth;
	/**头部区域的高度*/
	private int headerHeight;
	/**ListView的适配器*/
	private AppListAdapter itemAdapter;

	public Startup_ListView(Context context) {
		super(context);
	}

	public Startup_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Startup_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * 返回ListView的适配器
	 * @return AppListAdapter ListView的适配器
	 * @see AppListAdapter
	 * */	
	public AppListAdapter getItemAdapter() {
		return itemAdapter;
	}
	/**
	 * 滑动时实时更新头部标题
	 * @param int position 显示位置
	 * @return void
	 * */
	public void updateHeader(int position) {
		if (headerView != null) {
			if (itemAdapter != null)
				headerMode = itemAdapter.getSectionType(position);

			switch (headerMode) {
			case 0:
				headerShown = false;
				break;

			case 1:
				itemAdapter.bindHeader(headerView, position, 255);
				// Lays the header out again only when it has moved, so repeated updates at the
				// same spot do no layout work.
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerShown = true;
				break;

			case 2:
				View child = getChildAt(0);
				if (child != null) {
					int bottom = child.getBottom();
					// This local uses the header's laid-out height and hides the field of the same
					// name, which holds the measured height used in the layout call below.
					int headerHeight = headerView.getHeight();
					int y;
					int alpha;
					// Example for type 2: a header height of 60 and a first-row bottom of 45 give
					// y = -15 and alpha = 255 * 45 / 60 = 191, so the header is shifted 15 px up
					// and partly faded. Once the bottom reaches 60 or more, the header stays at y
					// 0 and fully opaque.
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = 255 * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = 255;
					}
					itemAdapter.bindHeader(headerView, position, alpha);
					if (headerView.getTop() != y) {
						headerView.layout(0, y, headerWidth, this.headerHeight + y);
					}
					headerShown = true;
				}
				break;
			}
		}
	}
	/**
	 * 填充头部
	 * @return void
	 * */
	public void setHeader(View view) {
		headerView = view;
		// Edge fading is turned off whenever a header is set, and requestLayout makes onMeasure
		// and onLayout size and place the new header.
		if (headerView != null)
			setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after super so the header is painted above the rows, using this view's drawing
		// time.
		if (headerShown)
			drawChild(canvas, headerView, getDrawingTime());
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the adapter exactly as passed to setAdapter, or null before one is set.
		return getItemAdapter();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// Reset to the top before updateHeader, which may move it again for type 2.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * 测量头部视图的宽高
	 * 
	 * */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type, including null, is rejected with an exception before anything is
		// stored or registered.
		if (!(adapter instanceof AppListAdapter))
			throw new IllegalArgumentException(
					(new StringBuilder(String
							.valueOf(Startup_ListView.class.getSimpleName())))
							.append(" must use adapter of type ")
							.append(AppListAdapter.class.getSimpleName())
							.toString());
		itemAdapter = (AppListAdapter) adapter;
		setOnScrollListener((AppListAdapter) adapter);
		super.setAdapter(adapter);
	}
}
