/*
 * A ListView that only accepts a SectionAdapter and draws a pinned section header on top of its
 * rows. The header view is not one of the list's rows: onMeasure sizes it with the list's own
 * measure specs, and onLayout places it at the top. Each layout pass then calls
 * updateHeaderPosition for the first visible row. That method asks the adapter for a header state
 * and hides, pins or pushes the header up. dispatchDraw paints the header after the rows so it
 * stays above them.
 */
package com.cylaria.ALovePhone.appExplorer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppExplorer_System_ListView extends ListView {
    /**
     * Drawn by dispatchDraw only while headerVisible is true; headerWidth and headerHeight are its
     * measured size from the last onMeasure.
     */
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private SectionAdapter sectionAdapter;

    public AppExplorer_System_ListView(Context context) {
        super(context);
    }

    public AppExplorer_System_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppExplorer_System_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionAdapter getSectionAdapter() {
        return sectionAdapter;
    }

    /**
     * The switch dereferences sectionAdapter, so setAdapter must have run before a header is set
     * and laid out. State 1 hides the header. State 2 pins it fully opaque at the top. State 3
     * moves it with the first visible row. Any other state leaves position and visibility as they
     * were.
     */
    public void updateHeaderPosition(int itemPositionOnList) {
        if (headerView != null) {
            switch (sectionAdapter.getHeaderState(itemPositionOnList)) {
                case 1:
                    headerVisible = false;
                    break;
                case 2:
                    sectionAdapter.configureHeader(headerView, itemPositionOnList, 255);
                    // Calls layout again only when the header has moved, so repeated calls for the
                    // same position do no work.
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                case 3:
                    // With no child rows there is nothing to measure against, so the header keeps
                    // its last position and visibility.
                    View firstView = getChildAt(0);
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        int height = headerView.getHeight();
                        int y;
                        int alpha;

                        // Push the header up and fade it out as the next section reaches it
                        if (bottom < height) {
                            // Example: header height 40 and first row bottom 30 give y = -10 and
                            // alpha = 255 * 30 / 40 = 191, so the header slides 10 pixels up and
                            // is partly faded.
                            y = (bottom - height);
                            alpha = 255 * (height + y) / height;
                        } else {
                            y = 0;
                            alpha = 255;
                        }

                        sectionAdapter.configureHeader(headerView, itemPositionOnList, alpha);
                        // The header keeps its measured height and is only shifted by y, so part
                        // of it is drawn above the list's top edge.
                        if (headerView.getTop() != y) {
                            headerView.layout(0, y, headerWidth, headerHeight + y);
                        }

                        headerVisible = true;
                    }
                    break;
            }
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (this.headerView != null) {
            // Turns off the list's fading edges while a header is set. requestLayout then runs
            // onMeasure and onLayout, so the new header gets a size and a position.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawing after super.dispatchDraw paints the header over the rows beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return getSectionAdapter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Resets the header to the top and then applies the state for the first visible row, so
        // each layout pass starts from a known position.
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeaderPosition(getFirstVisiblePosition());
        }
    }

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
        // A null adapter also fails the instanceof check, so it is rejected with the same
        // exception.
        if (!(adapter instanceof SectionAdapter)) {
            throw new IllegalArgumentException(AppExplorer_System_ListView.class.getSimpleName() + " must use adapter of type " + SectionAdapter.class.getSimpleName());
        }

        sectionAdapter = (SectionAdapter)adapter;
        // The adapter is also registered as the scroll listener, so it receives the list's scroll
        // events.
        setOnScrollListener((SectionAdapter)adapter);

        super.setAdapter(adapter);
    }
}
