/*
 * Extends ListView with a pinned section header: one extra view, never a list child, that the list
 * measures in onMeasure, places in onLayout and draws over its rows in dispatchDraw. Only an
 * AppCacheAdapter is accepted. It gives the row type that picks the header state and fills the
 * header's content, and it is also registered as the list's scroll listener. updateHeader turns
 * the first visible row's type into hidden, fixed at the top, or pushed up and faded by the row
 * below.
 */
package com.cylaria.ALovePhone.appExplorer.appCache.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.appExplorer.appCache.AppCacheAdapter;

public class AppCache_ListView extends ListView {

    /**
     * Header size cached by onMeasure and reused by every layout call on the header.
     */
    private int headerHeight;
    /**
     * Row type from the adapter; it stays 0 until an adapter is set, so the cases below that call
     * cacheAdapter only run once it exists.
     */
    private int headerState=0;
    private int headerWidth;
    /**
     * Read by dispatchDraw to decide whether the header is painted after the rows.
     */
    private boolean headerVisible;

    private View headerView;
    private AppCacheAdapter cacheAdapter;

    public AppCacheAdapter getCacheAdapter() {
        return cacheAdapter;
    }

    public AppCache_ListView(Context context) {
        super(context);
    }

    public AppCache_ListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AppCache_ListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void updateHeader(int firstVisibleItem) {
        if (headerView == null) {
            return;
        }

        if (cacheAdapter != null) {
            headerState = cacheAdapter.getRowType(firstVisibleItem);
        }
        
        // Pinned header: hidden, fixed at the top, or pushed up by the first visible child
        int alpha=255;
        switch (headerState) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                cacheAdapter.updateHeaderView(headerView, firstVisibleItem, alpha);
                if(headerView.getTop() != 0){
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:
                View firstChild = getChildAt(0);
                // With no child laid out yet the state is left as it was, including headerVisible.
                if(firstChild != null) {
                    int bottom = firstChild.getBottom();
                    int headerViewHeight = headerView.getHeight();
                    int y;
                    // Example: a header 60 px high with the first row's bottom at 45 gives y =
                    // -15, so the header sits 15 px above the top, and alpha = 255 * 45 / 60 =
                    // 191; once the bottom is 60 or more the header stays at 0 fully opaque.
                    if (bottom < headerViewHeight) {
                        y = bottom - headerViewHeight;
                        alpha= (255 * (headerViewHeight + y)) / headerViewHeight;
                    } else {
                        y = 0;
                    }
                    cacheAdapter.updateHeaderView(headerView, firstVisibleItem, alpha);
                    if(headerView.getTop() != y) {
                        headerView.layout(0, y, headerWidth, y + headerHeight);
                    }
                    headerVisible = true;
                }
                break;
        }
    }

    public void setHeaderView(View p_headerView) {
        headerView = p_headerView;
        if(headerView != null){
            setFadingEdgeLength(0);
        }
        // Forces onMeasure and onLayout to run again so the new header gets its size and position.
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after super.dispatchDraw so the header covers the rows beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public ListAdapter getAdapter() {
        // Returns the typed field, so this is null until setAdapter succeeds.
        return getCacheAdapter();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            // Resets the header to the top before updateHeader moves it for the current first
            // visible row.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs because the header is never added as a child.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type, or null, is rejected with IllegalArgumentException before the
        // list changes.
        if (!(adapter instanceof AppCacheAdapter)) {
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(AppCache_ListView.class.getSimpleName())).append(" must use adapter of type ").append(AppCacheAdapter.class.getSimpleName()).toString());
        } else {
            cacheAdapter = (AppCacheAdapter) adapter;
            // Setting another scroll listener later replaces the adapter as listener.
            setOnScrollListener((AppCacheAdapter) adapter);
            super.setAdapter(adapter);
            return;
        }
    }
}
