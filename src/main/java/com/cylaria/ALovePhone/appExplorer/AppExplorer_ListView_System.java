/*
 * A ListView that draws a pinned section header over its rows. setAdapter accepts only an
 * AppListAdapter and also registers it as the scroll listener. onMeasure and onLayout size and
 * place the header view. updateHeader asks the adapter what kind of header the first visible
 * position needs, binds it with an alpha, and moves it upward while the next section pushes in.
 * dispatchDraw then paints the header on top of the rows.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppExplorer_ListView_System extends ListView {
	/**
	 * This is the same object passed to setAdapter; getAdapter also returns it.
	 */
	private AppListAdapter headerAdapter;
	private View headerView;
	/**
	 * Set by updateHeader; dispatchDraw draws the header only while this is true. Kinds the switch
	 * does not handle leave it unchanged.
	 */
	private boolean headerVisible;
	/**
	 * The header's measured size, filled in by onMeasure and used every time the header is laid
	 * out by hand.
	 */
	private int headerWidth;
	private int headerHeight;

	public AppExplorer_ListView_System(Context context) {
		super(context);
	}

	public AppExplorer_ListView_System(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppExplorer_ListView_System(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppListAdapter getHeaderAdapter() {
		return headerAdapter;
	}

	/**
	 * Binds the pinned header to the given position and places it,
	 * pushing it up when the next section reaches it.
	 * 
	 * @param firstHeaderPosition The first visible position of the list.
	 */
	public void updateHeader(final int firstHeaderPosition) {

		if (headerView != null) {
			// Kind 0 hides the header, kind 1 pins it fully opaque at the top, and kind 2 lets the
			// first row's bottom push it up and fade it out.
			final int viewType = headerAdapter.getItemType(firstHeaderPosition);
			switch (viewType) {
			case 0:
				headerVisible = false;
				break;
			case 1:
				headerAdapter.bindHeaderView(headerView, firstHeaderPosition,
						255);
				// The header is laid out again only when it has actually moved, which avoids a
				// layout call on every scroll step.
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case 2:
				final int transition;
				final View firstView = getChildAt(0);
				// With no child on screen the kind-2 case changes nothing, so the header keeps its
				// previous visibility.
				if (firstView != null) {
					final int bottom = firstView.getBottom();
					final int height = headerView.getHeight();
					int alpha;
					// With a 60px header and the first row's bottom at 45, transition is -15, so
					// the header sits 15px above the top, and alpha is 255*45/60 = 191 after
					// integer truncation.
					if (bottom < height) {
						transition = (bottom - height);
						alpha = 255 * (height + transition)
								/ height;
					} else {
						alpha = 255;
						transition = 0;
					}
					headerAdapter.bindHeaderView(headerView,
							firstHeaderPosition, alpha);
					if (headerView.getTop() != transition) {
						headerView.layout(0, transition, headerWidth,
								transition + headerHeight);
					}
					headerVisible = true;
				}
				break;
			default:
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
		headerView = header;
		if (headerView != null) {
			// we don't fade it in this implementation
			setFadingEdgeLength(0);
		}
		// requestLayout makes onMeasure and onLayout measure and place the new header.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// This class measures, lays out and draws the header itself. It is drawn after the
			// rows so that it lies on top of them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the typed adapter given to setAdapter rather than the ListView's own adapter, or
		// null before setAdapter is called.
		return getHeaderAdapter();
	}

	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// The header is first reset to the top, and then updateHeader moves it for the current
			// scroll. updateHeader reads the adapter, so once a header is set, the adapter must be
			// set before the first layout.
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs, so it can be as wide as the list.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Any other adapter, including null, is rejected before the list changes any state.
		if (!(adapter instanceof AppListAdapter)) {
			throw new IllegalArgumentException(
					AppExplorer_ListView_System.class.getSimpleName()
							+ " must use adapter of type "
							+ AppListAdapter.class.getSimpleName());
		}
		this.headerAdapter = (AppListAdapter) adapter;
		// The adapter also serves as the scroll listener, replacing any listener set earlier.
		setOnScrollListener((AppListAdapter) adapter);
		super.setAdapter(adapter);
	}

}
