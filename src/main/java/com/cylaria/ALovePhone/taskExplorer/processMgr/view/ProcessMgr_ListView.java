/*
 * A ListView that keeps one pinned section header above its rows. On measure the header is sized
 * with the list's own specs, and on layout it is reset to the top. updateHeader then asks the
 * ProcessListAdapter for a state for the first visible position: hidden, pinned at y 0, or pushed
 * up and faded as the next section arrives. dispatchDraw paints the header after the rows so it
 * sits on top. Only a ProcessListAdapter is accepted, and it is also registered as the scroll
 * listener.
 */
package com.cylaria.ALovePhone.taskExplorer.processMgr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.taskExplorer.processMgr.ProcessListAdapter;

/**
 * Process list.
 */
public class ProcessMgr_ListView extends ListView {

	private ProcessListAdapter processMgrAdapter;
	private View headerView;
	/**
	 * Last state returned by getHeaderState: 0 hidden, 1 pinned, 2 pushed; it keeps its old value
	 * while no adapter is set.
	 */
	private int headerMode = 0;
	private boolean headerShown = false;
	private int headerWidth, headerHeight;

	public ProcessMgr_ListView(Context context) {
		super(context);
	}

	public ProcessMgr_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProcessMgr_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProcessListAdapter getProcessMgrAdapter() {
		return processMgrAdapter;
	}

	// header
	public void updateHeader(int firstVisibleItem) {
		if (this.headerView != null) {
			if (processMgrAdapter != null)
				headerMode = processMgrAdapter.getHeaderState(firstVisibleItem);
			switch (this.headerMode) {
			// no header
			case 0:
				this.headerShown = false;
				break;

			// header pinned at the top
			case 1:
				processMgrAdapter.updateSectionHeader(headerView, firstVisibleItem, 255);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, this.headerWidth, this.headerHeight);
				}
				this.headerShown = true;
				break;

			// header pushed up by the next section
			case 2:

				// When the first visible row's bottom is above the header's height, the header is
				// shifted up by the overlap and faded in proportion; e.g. bottom 30 and height 60
				// give y = -30 and alpha 255 * 30 / 60 = 127.
				final View firstView = getChildAt(0);
				if (firstView != null) {
					int bottom = firstView.getBottom();
					// This uses the header's laid-out height, while the layout call below uses the
					// measured headerHeight field.
					int headerHeight = this.headerView.getHeight();
					int y;
					int alpha;
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = 255 * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = 255;
					}
					processMgrAdapter.updateSectionHeader(headerView, firstVisibleItem, alpha);
					if (headerView.getTop() != y) {
						headerView.layout(0, y, this.headerWidth, this.headerHeight + y);
					}
					// With no visible child, headerShown keeps its previous value.
					this.headerShown = true;
				}
				break;
			}
		}
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		if (this.headerView != null)
			setFadingEdgeLength(0);
		// requestLayout triggers onMeasure and onLayout, which size and place the new header.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// headerView is not a child of the list, so it appears only through this call, drawn after
		// the rows so it overlays them.
		if (this.headerShown)
			drawChild(canvas, this.headerView, getDrawingTime());
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the typed adapter stored by setAdapter, or null before one is set.
		return getProcessMgrAdapter();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.headerView != null) {
			// Resets the header to the top before updateHeader shifts it, so each layout pass
			// starts from the pinned position.
			this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.headerView != null) {
			// The header is not a list child, so it must be measured here; its width and height
			// feed every later layout call.
			measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.headerView.getMeasuredWidth();
			this.headerHeight = this.headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof ProcessListAdapter) {
			this.processMgrAdapter = (ProcessListAdapter) adapter;
			// The adapter doubles as the scroll listener and replaces any listener set earlier.
			setOnScrollListener((ProcessListAdapter) adapter);
			super.setAdapter(adapter);
		} else {
			throw new IllegalArgumentException(ProcessMgr_ListView.class.getSimpleName()
					+ " must use adapter of type " + ProcessListAdapter.class.getSimpleName());
		}
	}
}
