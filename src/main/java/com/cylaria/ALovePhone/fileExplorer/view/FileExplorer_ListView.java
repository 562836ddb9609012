/*
 * A ListView that draws a section header over the top of its rows; the header is pushed up and
 * faded out as the next section reaches it. The header comes from setHeader, and onMeasure and
 * onLayout size and place it alongside the list. updateHeader asks the SectionedFileAdapter for a
 * header state at a position, then has it bind the header's content and alpha. dispatchDraw paints
 * the header after the rows, so it sits on top. setAdapter accepts only a SectionedFileAdapter,
 * which also becomes the list's scroll listener.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylaria.ALovePhone.fileExplorer.SectionedFileAdapter;

public class FileExplorer_ListView extends ListView {

	// 0: header hidden, 1: header pinned at top, 2: header pushed up by the next section
	private int headerState = 0;
	/**
	 * The overrides below measure, lay out and draw this view by hand rather than adding it as a
	 * child of the list.
	 */
	private View header;
	/**
	 * Set by updateHeader; dispatchDraw paints the header only while this is true.
	 */
	private boolean headerShown;
	/**
	 * Width and height are cached in onMeasure and used for every header.layout call.
	 */
	private int headerWidth;
	private int headerHeight;

	private SectionedFileAdapter sectionAdapter;

	public FileExplorer_ListView(Context context) {
		super(context);
	}

	public FileExplorer_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FileExplorer_ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SectionedFileAdapter getSectionAdapter() {
		return sectionAdapter;
	}

	public void updateHeader(int position) {
		if (header == null)
			return;
		// With no adapter, headerState keeps its previous value.
		if (getSectionAdapter() != null)
			headerState = getSectionAdapter().headerViewType(position);
		switch (headerState) {
		case 1:
			getSectionAdapter().bindHeader(header, position, 255);
			// The header is laid out again only when it has moved, so repeated calls while it is
			// pinned do no layout work.
			if (header.getTop() != 0) {
				header.layout(0, 0, headerWidth, headerHeight);
			}
			headerShown = true;
			break;
		case 2:
			View view = getChildAt(0);
			// With no visible child, headerShown keeps whatever value it had before.
			if (view != null) {
				int bottom = view.getBottom();
				int pixelsToTop = header.getHeight();
				int alpha, top;
				// When the first row's bottom is above the header's height, the header slides up
				// by the overlap and fades in proportion. A height of 40 and a bottom of 30 give
				// top -10 and alpha 255*30/40 = 191 by integer division; a bottom of 0 gives top
				// -40 and alpha 0.
				if (bottom < pixelsToTop) {
					top = bottom - pixelsToTop;
					alpha = 255 * (pixelsToTop + top) / pixelsToTop;
				} else {
					top = 0;
					alpha = 255;
				}
				getSectionAdapter().bindHeader(header, position, alpha);

				if (header.getTop() != top)
					header.layout(0, top, headerWidth, headerHeight + top);
				headerShown = true;
			}
			break;
		case 0:
			headerShown = false;
			break;
		}
	}

	public void setHeader(View header) {
		this.header = header;
		if (header != null) {
			// Removes the fading edge from the list once a header is set.
			setFadingEdgeLength(0);
		}
		// Triggers a new measure and layout, which size and place the new header.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerShown) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the typed section adapter instead of the one held by super; it is null until
		// setAdapter succeeds.
		return getSectionAdapter();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (header != null) {
			// The header is reset to the top first; updateHeader may then shift it up for the
			// current first visible row.
			header.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
			headerWidth = header.getMeasuredWidth();
			headerHeight = header.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!(adapter instanceof SectionedFileAdapter)) {
			throw new IllegalArgumentException(FileExplorer_ListView.class.getSimpleName() + " must use adapter of type "
					+ SectionedFileAdapter.class.getSimpleName());
		}
		try {
			sectionAdapter = (SectionedFileAdapter) adapter;
			// Passing the adapter here means it implements OnScrollListener; it replaces any
			// scroll listener set earlier.
			setOnScrollListener((SectionedFileAdapter) adapter);
			super.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
