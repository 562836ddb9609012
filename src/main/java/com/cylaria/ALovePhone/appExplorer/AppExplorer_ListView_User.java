/*
 * The same pinned-header ListView as the system list, built on AppListAdapter2. getHeaderKind
 * chooses hidden, pinned or pushed; bindHeader fills the header with an alpha; and the adapter is
 * also installed as the scroll listener. This class measures, lays out and draws the header after
 * the list's own pass.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppExplorer_ListView_User extends ListView {
	private AppListAdapter2 userAdapter;
	private View headerView;
	/**
	 * True only after updateHeader shows a header; dispatchDraw reads it to decide whether to
	 * draw.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public AppExplorer_ListView_User(Context context) {
		super(context);
	}

	public AppExplorer_ListView_User(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppExplorer_ListView_User(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppListAdapter2 getUserAdapter() {
		return userAdapter;
	}

	/**
	 * Binds the pinned header to the given position and places it,
	 * pushing it up when the next section reaches it.
	 * 
	 * @param firstVisible The first visible position of the list.
	 */
	public void updateHeader(final int firstVisible) {

		if (headerView != null) {
			// Kind 0 hides the header, kind 1 pins it opaque at the top, and kind 2 follows the
			// first row's bottom. There is no default branch, so any other value leaves the
			// previous state.
			final int viewType = userAdapter.getHeaderKind(firstVisible);
			switch (viewType) {
			case 0:
				headerVisible = false;
				break;
			case 1:
				userAdapter.bindHeader(headerView, firstVisible, 255);
				if (headerView.getTop() != 0)
					headerView.layout(0, 0, headerWidth, headerHeight);
				headerVisible = true;
				break;
			case 2:
				final int transition;
				final View child0 = getChildAt(0);
				// Without a first child nothing is bound again, and visibility stays as it was.
				if (child0 != null) {
					final int bottom = child0.getBottom();
					final int height = headerView.getHeight();
					int alpha;
					if (bottom < height) { // push up
						transition = (bottom - height);
						// For example, a header height of 50 and a first row bottom of 20 give
						// transition -30 and alpha 255*20/50 = 102. A bottom of 50 or more keeps
						// the header at 0 with full alpha.
						alpha = 255 * (height + transition) / height;
					} else {
						transition = 0;
						alpha = 255;
					}
					userAdapter.bindHeader(headerView, firstVisible, alpha);
					if (headerView.getTop() != transition)
						headerView.layout(0, transition, headerWidth, transition
								+ headerHeight);
					headerVisible = true;
				}
				break;
			}
		}
	}

	/**
	 * Sets or replaces the header.
	 * 
	 * @param header The View to draw offset.
	 */
	public void setHeaderView(final View header) {
		this.headerView = header;
		if (this.headerView != null) {
			// we don't fade it in this implementation
			setFadingEdgeLength(0);
		}
		// Setting a header turns off the list's fading edges. requestLayout then makes onMeasure
		// and onLayout size and place it.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		// The header is drawn after the rows so that it overlays them.
		if (headerVisible)
			drawChild(canvas, headerView, getDrawingTime());
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the typed adapter, or null before setAdapter is called.
		return getUserAdapter();
	}

	@Override
	protected void onLayout(final boolean changed,
			final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			// The header is reset to the top, and then updateHeader applies the push-up offset
			// again. Once a header exists, the adapter must already be set, because updateHeader
			// reads it.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs, and its size is kept for the
			// manual layout calls.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Adapters that are not AppListAdapter2, including null, are refused.
		if (!(adapter instanceof AppListAdapter2)) {
			throw new IllegalArgumentException(AppExplorer_ListView_User.class.getSimpleName()
									+ " must use adapter of type "
									+ AppListAdapter2.class.getSimpleName());
		}
		userAdapter = (AppListAdapter2) adapter;
		// Replaces any scroll listener that was set earlier.
		setOnScrollListener((AppListAdapter2) adapter);
		super.setAdapter(adapter);
	}

}
