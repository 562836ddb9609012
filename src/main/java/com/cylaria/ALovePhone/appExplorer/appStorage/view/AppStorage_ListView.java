package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.appExplorer.appStorage.AppStorageAdapter;

/**
 * ListView that draws one extra header view over its rows: pinned at the top, pushed up and faded
 * out by the next section, or hidden, depending on the adapter's row type for the first visible
 * position.
 */
public class AppStorage_ListView extends ListView{

	/**
	 * These values are compared directly with AppStorageAdapter.getRowType(), so they must match
	 * the row types it returns.
	 */
	private static final int HEADER_STATE_NONE = 0;
	private static final int HEADER_STATE_ANCHOR = 1;
	private static final int HEADER_STATE_FLOATING = 2;
	private int headerState = HEADER_STATE_NONE;

	private int headerWidth;
	private int headerHeight;
	private View headerView;
	/**
	 * Only true when updateHeader last placed the header; dispatchDraw draws nothing while false.
	 */
	private boolean headerVisible = false;
	private AppStorageAdapter storageAdapter;

	public AppStorage_ListView(Context cxt, AttributeSet attrs) {
		super(cxt, attrs);
	}

	public AppStorage_ListView(Context cxt) {
		super(cxt);
	}

	public AppStorage_ListView(Context cxt, AttributeSet attrs, int defStyle) {
		super(cxt, attrs, defStyle);
	}

	public AppStorageAdapter getStorageAdapter(){
		return storageAdapter;
	}
	public void updateHeader(int listViewPosition) {
		if (headerView != null) {
			// With no adapter the previous state is reused. A row type outside 0..2 matches no
			// case and leaves headerVisible unchanged.
			switch (null == storageAdapter ? headerState : (headerState = storageAdapter.getRowType(listViewPosition))) {
			case HEADER_STATE_ANCHOR:
				storageAdapter.updateHeader(headerView, listViewPosition, 255);
				// Only get the top pixel of the view if it's not already at the
				// top of the listview.
				if (headerView.getTop() != 0)
					headerView.layout(0, 0, headerWidth, headerHeight);
				headerVisible = true;
				break;
			case HEADER_STATE_FLOATING:
				// Get the bottom pixel of the top View as we are using the top
				// of it to determine position.
				View topView = getChildAt(0);
				// No children yet (empty list or before first layout): the header keeps its last
				// position and visibility.
				if (null != topView) {
					// Y will be NEGATIVE or 0 and should count from the top of
					// the view.
					int y = 0;
					int alpha = 255;
					int bottom = topView.getBottom();
					// Get the height of the list adapters Floating View, so we
					// know where to position it when it's no longer floating.
					int headerDefaultHeight = headerView.getHeight();
					// As the bottom of the top view gets closer to the
					// floating views height, the floating view should slide up
					// out of the Top.
					if (bottom < headerDefaultHeight) {
						// Push the floating view, to the bottom of the top
						// visible adapter.
						y = bottom - headerDefaultHeight;
						// Equals bottom * 255 / height, so the header fades as it slides. Example:
						// height 40, bottom 10 gives y = -30 and alpha 63.
						alpha = (y + headerDefaultHeight) * 255 / headerDefaultHeight;
					}
					storageAdapter.updateHeader(headerView, listViewPosition, alpha);
					// Relayout only when the offset changed, since this runs on every scroll step.
					if (headerView.getTop() != y)
						headerView.layout(0, y, headerWidth, headerHeight + y);
					headerVisible = true;
				}
				break;

			case HEADER_STATE_NONE:
				headerVisible = false; // We are at the top of the list. No
										// Floating or anchored view
				break;
			}
		}
	}

	public void setHeaderView(View header) {
		headerView = header;

		if (null != headerView) {
			    // The top fading edge is switched off while a header is set and is not restored if
			    // the header is later cleared.
			    setFadingEdgeLength(0);
		}

		// The header is not a child, so onMeasure and onLayout must run again to size and place
		// it.
		requestLayout();
	}

	/**
	 * The header is drawn after the rows so it sits on top of them.
	 */
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * Returns the AppStorageAdapter itself, never a wrapper the ListView may build around it; null
	 * before setAdapter.
	 */
	public ListAdapter getAdapter() {		
		return getStorageAdapter();
	}

	/**
	 * Resets the header to the top, then lets updateHeader move or hide it for the first visible
	 * row.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
		if (null != headerView) { // Is there a header set ?

			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (null != headerView) {
			// Measured with the list's own specs; the cached size is used by every later layout
			// call.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	public void setAdapter(ListAdapter adapter) {
		// Rejects null as well, since null is never an instance.
		if (!( adapter instanceof AppStorageAdapter )) {
			throw new IllegalArgumentException(AppStorage_ListView.class.getSimpleName() + " must use adapter of type " + AppStorageAdapter.class.getSimpleName());
		}
		// Stored before super.setAdapter so updateHeader sees the new adapter during the next
		// layout.
		storageAdapter = (AppStorageAdapter) adapter;
		// Replaces any scroll listener set earlier.
		setOnScrollListener((AppStorageAdapter) adapter);
		super.setAdapter(adapter);
	}


}
