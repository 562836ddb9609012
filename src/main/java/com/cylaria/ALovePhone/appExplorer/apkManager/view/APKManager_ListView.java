/*
 * A ListView that draws one extra header view pinned over the top of its rows; the header is never
 * added as a child, so the list measures, places and draws it by hand. onMeasure sizes the header,
 * and onLayout puts it at the top and calls updateHeaderPosition. That method asks the adapter for
 * the section type of the first visible row and then hides the header, pins it, or slides and
 * fades it upward. dispatchDraw paints it after the rows so it sits on top. setHeaderView supplies
 * the header, and setAdapter accepts only an ApkSectionAdapter, which also becomes the scroll
 * listener.
 */
package com.cylaria.ALovePhone.appExplorer.apkManager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.appExplorer.apkManager.ApkSectionAdapter;

public class APKManager_ListView extends ListView {

	private View headerView;
	private int headerWidth;
	private int headerHeight;
	/**
	 * Written by updateHeaderPosition and read by dispatchDraw; it becomes true only for section
	 * types 1 and 2.
	 */
	private boolean headerVisible;
	/**
	 * Last section type reported by the adapter: 0 hides, 1 pins, 2 pushes; when no adapter is
	 * set, the previous value is kept.
	 */
	private int headerState = 0;
	private ApkSectionAdapter apkAdapter;

	public APKManager_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public APKManager_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public APKManager_ListView(Context context) {
		super(context);
	}

	public ApkSectionAdapter getApkAdapter() {
		return apkAdapter;
	}

	public void updateHeaderPosition(int firstVisiblePosition) {
		if (headerView == null)
			return;

		// 获取此View当前类型
		if (apkAdapter != null) {
			headerState = apkAdapter.getSectionType(firstVisiblePosition);
		}

		// 适配此View类型
		switch (headerState) {
		case 0: // 不显示组头
			headerVisible = false;
			break;
		case 1: // 组头固定在顶部
			apkAdapter.bindHeader(headerView, firstVisiblePosition, 255);
			// The header is laid out again only when its top has moved, not on every call.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2: // 组头被下一组推出
			View firstView = getChildAt(0);
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int itemHeight = headerView.getHeight();
				int top;
				int alpha = 255;
				// When the first row's bottom is above the header height, the header is shifted up
				// by the difference and faded in proportion: with a 60 px header and a bottom at
				// 45, top = -15 and alpha = 45 * 255 / 60 = 191.
				if (bottom < itemHeight) {
					top = bottom - itemHeight;
					alpha = (itemHeight + top) * 255 / itemHeight;
				} else {
					top = 0;
				}
				apkAdapter.bindHeader(headerView, firstVisiblePosition, alpha);
				if (headerView.getTop() != top) {
					headerView.layout(0, top, headerWidth, top + headerHeight);
				}
				headerVisible = true;
			}
			break;
		default:
			break;
		}
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after super.dispatchDraw so it lands on top of the rows; since headerView is
			// not a child, this is the only place it is drawn.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the stored section adapter, which is null until setAdapter succeeds.
		return getApkAdapter();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// Reset to the top first; updateHeaderPosition may then shift it for the current
			// scroll position.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeaderPosition(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Measured with the list's own specs, because the header is never added as a child and
			// would otherwise have no size.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter, including null, throws; the accepted adapter also receives this
		// list's scroll events.
		if (adapter instanceof ApkSectionAdapter) {
			apkAdapter = (ApkSectionAdapter) adapter;
			setOnScrollListener((ApkSectionAdapter) adapter);
			super.setAdapter(adapter);
		} else {
			throw new IllegalArgumentException(APKManager_ListView.class
					.getSimpleName() + " must use adapter of type "
					+ ApkSectionAdapter.class.getSimpleName());
		}
	}
}
