/*
 * Lays out a row of page titles whose centres sit a third of the view's width apart, shifted by
 * where the pager is scrolled. onPageScrolled and onPageSelected store the page and its fractional
 * offset, and onDraw reads both back through centreOf to place every title and the underline.
 * setCurrentPage moves the bound pager as well as the strip, and touches on the outer thirds reach
 * it through onIndexSelected. The height depends only on the text size and the padding attributes;
 * the width is whatever the parent offers.
 */
package com.cylaria.ALovePhone;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The title strip over Main's pager (main_tpi): the current page's title in the middle, its
 * neighbours at the sides, a footer line and an underline under the current title. It follows
 * the pager's swipes, and a tap on a side title selects that page. Its look comes from the styled
 * attributes read through IndicatorStyleables (the order of that array is the index used below).
 */
public class Main_PageIndicator_Title extends View implements ViewPagerIndicator, IndexSelectListener {

	/**
	 * The page Main shows first: 1, the home grid between Information and the quick tools.
	 */
	public static final int DEFAULT_PAGE = 1;

	/**
	 * Indexed by page number; getTitle turns an index outside this array into an empty title.
	 */
	private final String[] titles;
	private ViewPager viewPager = null;
	/**
	 * Together with pageOffset this gives the strip's position: during a drag it is the left-hand
	 * page, and the offset is the fraction from 0 to 1 moved toward the next page.
	 */
	private int currentPage = DEFAULT_PAGE;
	private float pageOffset = 0;

	/**
	 * One paint serves every title, so onDraw sets colour and bold again for each title it draws.
	 */
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Draws both the full-width footer line and the underline, so the two always share a colour.
	 */
	private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int textColor;
	private int selectedColor;
	private boolean selectedBold;
	private float clipPadding;
	private float footerLineHeight;
	private LineStyle lineStyle;
	private float footerIndicatorHeight;
	private float footerIndicatorUnderlinePadding;
	private float footerPadding;
	private float titlePadding;
	private float topPadding;

	public Main_PageIndicator_Title(Context context) {
		this(context, null);
	}

	public Main_PageIndicator_Title(Context context, AttributeSet attrs) {
		// The default style attribute is the first entry of
		// IndicatorStyleables.indicatorStyleAttrs.
		this(context, attrs, IndicatorStyleables.indicatorStyleAttrs[0]);
	}

	public Main_PageIndicator_Title(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		titles = context.getResources().getStringArray(R.array.main_page_titles);

		// Indexes 0 to 12 below follow the order of IndicatorStyleables.indicatorAttrs, and every
		// fallback is in dp scaled by density; for example, 15 dp of text becomes 30 px at density
		// 2.
		TypedArray a = context.obtainStyledAttributes(attrs, IndicatorStyleables.indicatorAttrs, defStyle, 0);
		textPaint.setTextSize(a.getDimension(0, 15 * density));
		textColor = a.getColor(1, Color.DKGRAY);
		selectedColor = a.getColor(2, Color.BLACK);
		selectedBold = a.getBoolean(3, true);
		clipPadding = a.getDimension(4, 4 * density);
		footerPaint.setColor(a.getColor(5, Color.BLACK));
		footerLineHeight = a.getDimension(6, 1 * density);
		lineStyle = LineStyle.fromValue(a.getInt(7, LineStyle.Underline.value));
		footerIndicatorHeight = a.getDimension(8, 3 * density);
		footerIndicatorUnderlinePadding = a.getDimension(9, 10 * density);
		footerPadding = a.getDimension(10, 6 * density);
		titlePadding = a.getDimension(11, 5 * density);
		topPadding = a.getDimension(12, 6 * density);
		// Every attribute has been read by this point, so the array can go back to the pool.
		a.recycle();
	}

	@Override
	public void bindViewPager(ViewPager view) {
		this.viewPager = view;
		invalidate();
	}

	@Override
	public void setCurrentPage(int position) {
		// With no pager bound, only the strip moves.
		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
		currentPage = position;
		// Clearing the offset makes the chosen title snap to the centre instead of staying
		// part-way scrolled.
		pageOffset = 0;
		invalidate();
	}

	/**
	 * A tapped title selects its page.
	 */
	@Override
	public void onIndexSelected(int index) {
		setCurrentPage(index);
	}

	private String getTitle(int position) {
		// A pager with more pages than titles still draws, with blank titles for the extra pages.
		return position >= 0 && position < titles.length ? titles[position] : "";
	}

	private int getPageCount() {
		// Once a pager with an adapter is bound, its page count wins over the number of titles.
		if (viewPager != null && viewPager.getAdapter() != null) {
			return viewPager.getAdapter().getCount();
		}
		return titles.length;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The pager reports the left page and a 0 to 1 offset, which centreOf uses directly.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The rows stack from top to bottom; with the defaults at density 1 this gives 6 + 15 + 5
		// + 3 + 6 + 1 = 36 px.
		float height = topPadding + textPaint.getTextSize() + titlePadding + footerIndicatorHeight + footerPadding
				+ footerLineHeight;
		// Rounding up keeps a fractional pixel of padding from being cut off.
		setMeasuredDimension(width, (int) Math.ceil(height));
	}

	/** Where the title of a page is centred, with the current page scrolled by the offset. */
	private float centreOf(int page) {
		float width = getWidth();
		// Neighbours are one step from the centre, so on a 300 px strip at page 1 with offset
		// 0.25, page 2 is centred at 150 + (2 - 1 - 0.25) * 100 = 225.
		float step = width / 3f;
		return width / 2f + (page - currentPage - pageOffset) * step;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		// ascent() is negative, so the baseline sits the text's full ascent below topPadding.
		float baseline = topPadding - textPaint.ascent();
		// The highlight passes to the next page once a drag is more than halfway; at page 1 with
		// offset 0.6, page 2 is drawn as selected.
		int shown = pageOffset > 0.5f ? currentPage + 1 : currentPage;

		for (int page = 0; page < count; page++) {
			String title = getTitle(page);
			float textWidth = textPaint.measureText(title);
			float left = centreOf(page) - textWidth / 2f;
			// Titles lying wholly outside the strip, inset by clipPadding on each side, are
			// skipped.
			if (left + textWidth < clipPadding || left > getWidth() - clipPadding) {
				continue;
			}
			boolean selected = page == shown;
			textPaint.setColor(selected ? selectedColor : textColor);
			textPaint.setFakeBoldText(selected && selectedBold);
			canvas.drawText(title, left, baseline, textPaint);
		}

		float bottom = getHeight();
		canvas.drawRect(0, bottom - footerLineHeight, getWidth(), bottom, footerPaint);
		// The underline is drawn only in Underline style, and only when the highlighted page is a
		// real index.
		if (lineStyle == LineStyle.Underline && shown >= 0 && shown < count) {
			// The underline reaches past each end of the title by footerIndicatorUnderlinePadding.
			float half = textPaint.measureText(getTitle(shown)) / 2f + footerIndicatorUnderlinePadding;
			float centre = centreOf(shown);
			// The underline sits directly on top of the footer line.
			canvas.drawRect(centre - half, bottom - footerLineHeight - footerIndicatorHeight, centre + half,
					bottom - footerLineHeight, footerPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release acts: the left third steps back, the right third steps forward, and the
		// middle third or an end page does nothing.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float third = getWidth() / 3f;
			if (event.getX() < third && currentPage > 0) {
				onIndexSelected(currentPage - 1);
			} else if (event.getX() > 2 * third && currentPage < getPageCount() - 1) {
				onIndexSelected(currentPage + 1);
			}
		}
		// Every event is consumed, so the DOWN is taken and the later UP is delivered here.
		return true;
	}
}
